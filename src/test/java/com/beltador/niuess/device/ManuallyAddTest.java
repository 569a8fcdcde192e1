/*
 * Reaches the manual-add screen through the search and scanning screens and submits serials in a
 * fixed order. The order is: the made serial with the server unreachable, an unmade serial, the
 * made one, and the made one again. The success case binds the serial, which the last case needs
 * for the already-added message.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static com.beltador.niuess.device.Views.withServerOutOfReach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.ManuallyAddActivity;
import com.beltador.niuess.activity.ScanningActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class ManuallyAddTest extends AppTestCase {

    /** Job 3: a typed serial is bound; no answer, an unknown one (1000) and one already bound (7000) get their messages. */
    @Test
    public void aTypedSerialIsBoundAndTheRefusalsShowTheirMessages() throws Exception {
        // Only this serial is made; the never-made one below is not.
        server.manufacture("NE12PSG20240003", "1200");
        signIn("13900040031", "abc12345");
        click(find(R.id.register));
        followTo(SearchBluetoothDeviceActivity.class);
        ShadowChoreographer.setPaused(true); // frames only as the fake clock moves: the scan line animates endlessly
        click(find(R.id.setting));
        followTo(ScanningActivity.class);
        click(find(R.id.add));
        ManuallyAddActivity screen = followTo(ManuallyAddActivity.class);

        // Requests made inside the block get no answer, so the dialog must appear before the block
        // ends.
        withServerOutOfReach(() -> {
            submit("NE12PSG20240003"); // no answer
            await(() -> shows(lastDialog(), screen.getString(R.string.common_add_fail_tip)), "the add-failed dialog");
        });
        // Each failure dialog is dismissed before the next submit, so the next check reads the new
        // dialog.
        click(lastDialog().findViewById(R.id.cancel_button));

        submit("NE12PSG29999999"); // never made
        await(() -> shows(lastDialog(), screen.getString(R.string.common_add_fail_tip)), "the add-failed dialog");
        // An unknown serial gets the same add-failed text, and no binding is created.
        assertNull(server.ownerPhone("NE12PSG29999999"));
        click(lastDialog().findViewById(R.id.cancel_button));

        submit("NE12PSG20240003");
        await(() -> shows(lastDialog(), screen.getString(R.string.add_device_success)), "the added dialog");
        assertEquals("13900040031", server.ownerPhone("NE12PSG20240003"));
        // Cancelled directly, as no button is pressed here.
        lastDialog().cancel();

        submit("NE12PSG20240003"); // bound to this account already
        await(() -> shows(lastDialog(), screen.getString(R.string.add_device_exist)), "the already-added dialog");
        click(lastDialog().findViewById(R.id.confirm));
        // Confirming the already-added dialog stores the serial and opens its control screen.
        assertEquals("NE12PSG20240003", ShareUtils.getString("ITEM_SERIAL_NUMBER", ""));
        followTo(DeviceOperationActivity.class);
    }

    /**
     * Types the serial and presses submit; the result shows as a dialog.
     */
    private void submit(String serial) {
        type(find(R.id.et_value), serial);
        click(find(R.id.submit));
    }
}
