package com.beltador.niuess.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import org.junit.After;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PowerStation;

/**
 * The control jobs' common start: a station made on the server and switched on, the user signed
 * in, the station bound the way the app binds it (BindDeviceManager, as the scan screen does),
 * then the device list, a tap on the station's row and the control screen connected to it.
 */
public abstract class StationTestCase extends AppTestCase {
    protected PowerStation station;

    protected DeviceOperationActivity openStation(PowerStation powerStation, String phone) {
        station = powerStation;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        station.powerOn();
        server.manufacture(station.serial(), station.serial().startsWith("120", 2) ? "1200" : "700");
        signIn(phone, "abc12345");
        BindDeviceManager.getInstance(app).bindDevice(station.serial(), station.mac());
        await(() -> phone.equals(server.ownerPhone(station.serial())), "the binding on the server");
        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, station.serial()) != null, "the station in the device list");
        click(row(list, station.serial()));
        DeviceOperationActivity screen = followTo(DeviceOperationActivity.class);
        awaitFake(() -> station.isConnected() && find(R.id.offlineMask).getVisibility() == View.GONE,
                "the control screen connected and showing the status");
        return screen;
    }

    /** A view inside an included panel (ids repeat across panels). */
    protected <T extends View> T in(int panelId, int id) {
        return find(panelId).findViewById(id);
    }

    /** A view of the dialog shown last. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T inDialog(int id) {
        return (T) lastDialog().findViewById(id);
    }

    /**
     * Moves the fake clock in small steps (the app's polls and timeouts) until the condition holds.
     * The app writes to the station from its own handler thread, which runs in real time, so each
     * step also lets a little real time pass.
     */
    protected static void awaitFake(BooleanSupplier condition, String what) {
        for (int i = 0; i < 300; i++) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Three seconds of fake time: the station takes a command and answers the polls after it. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    @After
    public void switchOff() {
        if (station != null) {
            station.powerOff();
            idle();
        }
    }
}
