package com.beltador.niuess.control;

import static org.junit.Assert.assertTrue;

import com.beltador.niuess.util.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

import standin.PowerStation;

/**
 * Frames straight to the stand-in station over its Wi-Fi side (the same frames as over BLE), so
 * that the station decodes what the app's builders make, and the app's parser reads what the
 * station reports.
 */
final class StationWire implements AutoCloseable {
    private final PowerStation station;
    private final Socket socket;

    StationWire(PowerStation station) throws IOException {
        this.station = station;
        String[] ap = station.startWifi().split(":");
        socket = new Socket(ap[0], Integer.parseInt(ap[1]));
        socket.setSoTimeout(5000);
    }

    /** Writes one frame (hex) and returns once the station has handled it. */
    void send(String frame) throws IOException, InterruptedException {
        int before = station.framesReceived().size();
        socket.getOutputStream().write(CollectionUtils.stringToByte16(frame));
        socket.getOutputStream().flush();
        long end = System.currentTimeMillis() + 5000;
        while (station.framesReceived().size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        assertTrue("the station never got " + frame, station.framesReceived().size() > before);
    }

    /** Sends a query and returns the reply frame. */
    byte[] ask(String frame) throws IOException, InterruptedException {
        send(frame);
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[1024];
        int n = in.read(buffer);
        return Arrays.copyOf(buffer, Math.max(n, 0));
    }

    @Override
    public void close() throws IOException {
        socket.close();
        station.powerOff();
    }
}
