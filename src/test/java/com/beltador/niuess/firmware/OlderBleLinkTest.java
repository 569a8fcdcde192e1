/*
 * Exercises BleCommunicationManager directly. Opening the firmware list screen creates its
 * singleton. A Recorder listener collects scan lists, state codes and received frames that the
 * test polls with runUntil. The test scans until the station's device appears, then connects and
 * expects states 1, 3 and 5 in that order. It writes a frame, checks the battery in the first
 * notification read back, then disconnects and waits for state 8.
 */
package com.beltador.niuess.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.beltador.niuess.activity.UpgradeHomeActivity;
import com.beltador.niuess.util.BleCommunicationManager;
import com.beltador.niuess.util.BluetoothConnectionListener;
import com.beltador.niuess.util.CollectionUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OlderBleLinkTest extends FirmwareTestCase {

    /**
     * Callbacks may arrive on other threads, so each record goes into a CopyOnWriteArrayList that
     * runUntil can iterate while callbacks append.
     */
    static class Recorder implements BluetoothConnectionListener {
        final List<List<BluetoothDevice>> scans = new CopyOnWriteArrayList<>();
        final List<Integer> states = new CopyOnWriteArrayList<>();
        final List<byte[]> reads = new CopyOnWriteArrayList<>();

        @Override
        public void onScanResult(List<BluetoothDevice> devices) {
            scans.add(devices);
        }

        @Override
        public void onBluetoothStateChanged(int state) {
            states.add(state);
        }

        @Override
        public void onRead(byte[] data) {
            reads.add(data);
        }

        @Override
        public void onWrote(byte[] data) {
        }
    }

    /**
     * Job f: the BLE manager the firmware list makes when the phone is not on the station's Wi-Fi
     * scans for the station, connects to it (GATT FFF1, notifications on) and exchanges frames.
     */
    @Test
    public void olderBleLinkFindsConnectsAndQueriesTheStation() {
        station().setBattery(57);
        signIn("13800000661", "abc12345");
        open(new Intent(app, UpgradeHomeActivity.class));
        // This check comes before getInstance is called, so the instance it finds was made by
        // opening the screen.
        assertTrue(ReflectionHelpers.getStaticField(BleCommunicationManager.class, "INSTANCE") != null);

        BleCommunicationManager ble = BleCommunicationManager.getInstance(app);
        Recorder recorder = new Recorder();
        ble.addBluetoothConnectionListener(recorder);
        assertTrue(ble.isEnable());
        ble.scan(10000, true);
        runUntil(() -> recorder.scans.stream().anyMatch(list -> list.contains(station.device())), "the station in a scan");

        ble.connect(station.device(), 10000);
        runUntil(() -> recorder.states.contains(5), "connected");
        assertTrue(ble.isConnected());
        // The exact list also proves that no other state was reported on the way to connected.
        assertEquals(List.of(1, 3, 5), recorder.states);

        ble.write(CollectionUtils.stringToByte16("FA1001010C"));
        runUntil(() -> !recorder.reads.isEmpty(), "the status frame");
        byte[] status = recorder.reads.get(0);
        assertEquals(0x10, status[1]);
        // 57 is the value passed to setBattery at the start, so the frame carries the station's
        // live battery level.
        assertEquals(57, status[3 + 4]); // battery percent, status position 4

        ble.disconnect();
        runUntil(() -> recorder.states.contains(8), "disconnected");
    }
}
