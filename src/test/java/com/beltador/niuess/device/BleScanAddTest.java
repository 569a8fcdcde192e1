/*
 * Opens the Bluetooth search with the adapter off and checks the prompts and the enable request.
 * It then turns the adapter on and binds a station picked from the scan list. Success is checked
 * on the server, in the app's bind list and in the serial saved for the control screen.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static com.beltador.niuess.device.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import org.junit.Test;

import standin.PowerStation;

public class BleScanAddTest extends AppTestCase {

    /** Job 5: with Bluetooth off the search asks for it; once on, the station connected from the scan is bound. */
    @Test
    public void bluetoothOffShowsItsViewThenTheConnectedStationIsBound() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Turned off before the search opens, so the search starts in its Bluetooth-off state.
        shadowOf(adapter).setEnabled(false);
        PowerStation station = new PowerStation("NE120CG20240005").powerOn();
        server.manufacture(station.serial(), "1200");
        signIn("13900040051", "abc12345");
        click(find(R.id.register));
        SearchBluetoothDeviceActivity search = followTo(SearchBluetoothDeviceActivity.class);

        await(() -> find(R.id.scanNoOpen).isShown(), "the Bluetooth-off view");
        assertEquals(search.getString(R.string.ble_open_tip), text(search.getWindow().getDecorView(), R.id.scan_text));
        assertTrue(shows(lastDialog(), search.getString(R.string.open_bluetooth_tip)));
        click(lastDialog().findViewById(R.id.confirm));
        // Confirming starts the system request to enable Bluetooth; the adapter stays off until
        // the lines below.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
        // the user allows it: the adapter comes on and says so
        shadowOf(adapter).setEnabled(true);
        // The state broadcast is sent by hand with STATE_ON, as the system would send it after the
        // user allows.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, station.serial()) != null, "the station in the scan list");
        // The click goes to the row's itemBg view, not to the row itself.
        click(row(list, station.serial()).findViewById(R.id.itemBg));
        await(() -> server.ownerPhone(station.serial()) != null, "the bind request");
        assertEquals("13900040051", server.ownerPhone(station.serial()));
        // Waited for separately from the server binding; state 0 is then expected together with
        // the scanned station's MAC.
        await(() -> BindDeviceManager.getInstance(app).getDevice(station.serial()).getBindState() == 0, "bound in the app");
        assertEquals(station.mac(), BindDeviceManager.getInstance(app).getDevice(station.serial()).getMacAddress());
        followTo(DeviceOperationActivity.class);
        // The opened station's serial is stored under ITEM_SERIAL_NUMBER.
        assertEquals(station.serial(), ShareUtils.getString("ITEM_SERIAL_NUMBER", ""));
    }
}
