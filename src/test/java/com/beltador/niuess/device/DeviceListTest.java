/*
 * Binds a station to an account on the server before signing in. It checks that the synced list
 * shows the station offline under its nickname and keeps it in local storage. It then checks that
 * choosing it connects the station and that the list shows it connected.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.deviceconnect.BLEDevice;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;

import org.junit.Test;

import standin.PowerStation;

public class DeviceListTest extends AppTestCase {

    /** Job 2: the list synced from the server shows the bound station; choosing it connects and opens its screen. */
    @Test
    public void aBoundStationIsListedAndChoosingItConnectsAndOpensItsScreen() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PowerStation station = new PowerStation("NE070CW20240001").powerOn();
        server.manufacture(station.serial(), "700");
        server.addAccount("13900040021", "abc12345");
        // The nickname is given here so the row can be found by it.
        server.bindFromApp("13900040021", station.serial(), "Camping");
        signIn("13900040021", "abc12345");

        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, "Camping") != null, "the bound station in the list");
        View row = row(list, "Camping");
        assertEquals(app.getString(R.string.common_device_offline), text(row, R.id.statusText));
        // The stored list is kept per user, under a key ending in the signed-in user's id.
        String stored = ShareUtils.getString("DEVICES_LOCAL_KEY_" + ToolUtils.getUserInfo().getUserId(), "");
        assertTrue(stored, stored.contains(station.serial()));

        click(row);
        followTo(DeviceOperationActivity.class);
        // The null check comes first because device passes on whatever the manager holds for the
        // serial, which may be nothing yet.
        await(() -> device(station) != null && device(station).getConnectState() == 3, "the station connected");
        assertTrue(station.isConnected());
        back(); // the list shows it connected
        String connected = app.getString(R.string.common_connected);
        // The row is looked up again on each try, since the list may rebind its views.
        await(() -> row(list, "Camping") != null && connected.equals(text(row(list, "Camping"), R.id.statusText)), "Connected in the list");
    }

    private BLEDevice device(PowerStation station) {
        return BLEDeviceManager.getInstance(app).getDevice(station.serial());
    }
}
