/*
 * Drives the app from sign-in: the server makes and binds a station, and the main list shows it. A
 * push connection callback must then send a registration-binding request, and the server must
 * store the device's push id in the account profile. A second account then binds the same serial;
 * the test confirms the moved-out dialog and checks that the list and the per-user local cache
 * both drop the serial.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends AppTestCase {

    /** Job 6: on connecting, the push id is registered; an Undock pushed when another account binds the station shows it moved out. */
    @Test
    public void theConnectedReceiverRegistersAndAnUndockShowsTheStationMovedOut() {
        server.manufacture("NE070CB20240006", "700");
        server.addAccount("13900040061", "abc12345");
        server.bindFromApp("13900040061", "NE070CB20240006", "Cabin");
        MainActivity main = signIn("13900040061", "abc12345");
        RecyclerView list = find(R.id.recycle);
        await(() -> row(list, "Cabin") != null, "the station in the list");

        // The count is taken before the callback because the request log may already hold earlier
        // registrations; only a rise proves this callback sent one.
        long registered = registrations();
        push.connected(true);
        await(() -> registrations() > registered, "the registration request");
        assertEquals(JPushInterface.getRegistrationID(app), server.profile("13900040061").get("registrationId"));

        server.addAccount("13900040062", "abc12345");
        server.bindFromApp("13900040062", "NE070CB20240006", null); // another account takes it over
        // The expected text nests one formatted resource inside another for the name "Cabin", so
        // changing either string resource changes what the dialog must contain.
        String movedOut = main.getString(R.string.device_out_of_tip, main.getString(R.string.device_out_of_other_device, "Cabin"));
        await(() -> shows(lastDialog(), movedOut), "the moved-out dialog");
        click(lastDialog().findViewById(R.id.confirm));
        await(() -> find(R.id.noRegister).isShown(), "the empty list");
        // Local devices are stored under a key that ends in the user id; this proves the serial
        // left storage and not only the screen.
        assertFalse(ShareUtils.getString("DEVICES_LOCAL_KEY_" + ToolUtils.getUserInfo().getUserId(), "").contains("NE070CB20240006"));
    }

    private static long registrations() {
        return server.requests().stream().filter(r -> r.endsWith("/device/user/registration/binding")).count();
    }
}
