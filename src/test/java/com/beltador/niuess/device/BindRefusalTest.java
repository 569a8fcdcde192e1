package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.util.devicebind.BindDevice;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import org.junit.Before;
import org.junit.Test;

import standin.PowerStation;

/** The server's refusals of a bind, as the app takes them after a BLE connect. */
public class BindRefusalTest extends AppTestCase {

    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** 1000: the search says the device does not exist; the list then offers it as invalid and drops it. */
    @Test
    public void aStationTheServerDoesNotKnowIsRefusedAndDroppedAsInvalid() {
        PowerStation station = new PowerStation("NE120CB20249998").powerOn(); // never registered by the factory
        MainActivity main = signIn("13900040081", "abc12345");
        SearchBluetoothDeviceActivity search = connectFromTheScan(station);
        await(() -> shows(lastDialog(), search.getString(R.string.device_no_exist)), "the does-not-exist popup");
        assertEquals(BindDevice.DEVICE_STATE_INVALID, BindDeviceManager.getInstance(app).getDevice(station.serial()).getBindState());

        back();
        String invalid = main.getString(R.string.device_no_exist2, main.getString(R.string.device_no_exist2_sn, station.serial()));
        await(() -> shows(lastDialog(), invalid), "the invalid-device dialog on the list");
        click(lastDialog().findViewById(R.id.confirm));
        await(() -> BindDeviceManager.getInstance(app).getDevice(station.serial()) == null, "the entry dropped");
    }

    /** 7000: a station bound to this account from elsewhere, bound again from the scan, counts as bound. */
    @Test
    public void aStationAlreadyBoundToThisAccountCountsAsBound() {
        PowerStation station = new PowerStation("NE070CW20249997").powerOn();
        server.manufacture(station.serial(), "700");
        signIn("13900040082", "abc12345");
        server.bindFromApp("13900040082", station.serial(), null); // from the user's other phone
        connectFromTheScan(station);
        await(() -> BindDeviceManager.getInstance(app).getDevice(station.serial()).getBindState() == BindDevice.DEVICE_STATE_BOUND,
                "bound after the refusal");
        assertEquals("13900040082", server.ownerPhone(station.serial()));
    }

    private SearchBluetoothDeviceActivity connectFromTheScan(PowerStation station) {
        click(find(R.id.register));
        SearchBluetoothDeviceActivity search = followTo(SearchBluetoothDeviceActivity.class);
        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, station.serial()) != null, "the station in the scan list");
        click(row(list, station.serial()).findViewById(R.id.itemBg));
        return search;
    }
}
