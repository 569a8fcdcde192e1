package com.beltador.niuess.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.bean.EnergyDeviceInfo;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;

import org.junit.Test;

import standin.PowerStation;

public class StandInPowerStationTest extends AppTestCase {

    /** Job 7: the app's scan hears the station, connects over GATT and parses its status. */
    @Test
    public void scanListsTheStationAndTheAppConnectsToIt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PowerStation station = new PowerStation("NE120CB12345678").setBattery(64).powerOn();
        server.manufacture(station.serial(), "1200");
        signIn("13800000071", "abc12345");
        click(find(R.id.register));
        followTo(SearchBluetoothDeviceActivity.class);

        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, station.serial()) != null, "the station in the scan list");
        click(row(list, station.serial()).findViewById(R.id.itemBg));

        await(() -> device(station) != null && device(station).getConnectState() == 3, "BLE state 3");
        EnergyDeviceInfo info = (EnergyDeviceInfo) device(station).getInfo();
        assertEquals("64", info.getAvailablePower());
        assertEquals("5", info.getVersions().get("MPPT"));
        assertTrue(station.isConnected());
        // the status said X-Turbo was off, so the app switched it on
        await(station::isXTurboOn, "X-Turbo switched on by the app");
    }

    private BLEDevice device(PowerStation station) {
        return BLEDeviceManager.getInstance(app).getDevice(station.serial());
    }
}
