/*
 * Renames a bound station from its settings screen and then unbinds it. Each change is checked on
 * the server first, then on screen, in the local bind list and on the Bluetooth link.
 */
package com.beltador.niuess.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceSettingActivity;
import com.beltador.niuess.activity.MainActivity;

import org.junit.Test;

import standin.PowerStation;

public class RenameAndUnbindTest extends StationTestCase {

    /** Job i: rename on the settings screen, then unbind: the device leaves the server's bindings and the list. */
    @Test
    public void renameThenUnbind() {
        openStation(new PowerStation("NE120CB50050009"), "13950050009");
        click(find(R.id.setting));
        followTo(DeviceSettingActivity.class);

        click(find(R.id.changeDeviceName));
        type(inDialog(R.id.nickName), "Camp box");
        click(inDialog(R.id.save));
        // The server is checked before the screen, so a name shown only locally would still fail
        // here.
        await(() -> "Camp box".equals(server.deviceName(station.serial())), "the new name on the server");
        await(() -> "Camp box".contentEquals(((TextView) find(R.id.deviceName)).getText()), "the new name on screen");

        click(find(R.id.unBind));
        click(inDialog(R.id.confirm));
        // A null owner phone means the server holds no binding for the serial.
        await(() -> server.ownerPhone(station.serial()) == null, "the binding gone from the server");
        followTo(MainActivity.class);
        await(() -> find(R.id.noRegister).getVisibility() == View.VISIBLE, "the empty device list");
        assertEquals(View.GONE, find(R.id.registered).getVisibility());
        // The app's own bind list must forget the serial too, not just the server.
        assertNull(com.beltador.niuess.util.devicebind.BindDeviceManager.getInstance(app).getDevice(station.serial()));
        assertFalse(station.isConnected());
    }
}
