/*
 * Signs in with two stations bound on the server, then moves one binding to a second account
 * without a push to the phone. It checks that the next list sync warns about that station and
 * drops it while keeping the other.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import org.junit.Test;

/** BindDeviceManager's reconciliation of the stored list with the server's. */
public class ListReconciliationTest extends AppTestCase {

    /** Server-only stations are added; a stored bound one the server no longer gives this account becomes out-of and is dropped. */
    @Test
    public void serverOnlyStationsAreAddedAndLocalOnlyBoundOnesMoveOut() {
        server.manufacture("NE070CB20240009", "700");
        server.manufacture("NE120CW20240009", "1200");
        server.addAccount("13900040091", "abc12345");
        server.bindFromApp("13900040091", "NE070CB20240009", "Garage");
        server.bindFromApp("13900040091", "NE120CW20240009", "Boat");
        MainActivity main = signIn("13900040091", "abc12345");
        RecyclerView list = find(R.id.recycle);
        // Both rows must come from the server, as nothing was bound on the phone.
        await(() -> row(list, "Garage") != null && row(list, "Boat") != null, "both stations added from the server");

        server.setPusher(null); // the phone misses the push
        server.addAccount("13900040092", "abc12345");
        // The second account takes Garage; Boat stays with the first.
        server.bindFromApp("13900040092", "NE070CB20240009", null);
        // Going to the search screen and back is what starts the sync.
        click(find(R.id.scanning));
        followTo(SearchBluetoothDeviceActivity.class);
        back(); // the list resumes and syncs

        // The expected text nests the nickname inside the moved-out template.
        String movedOut = main.getString(R.string.device_out_of_tip, main.getString(R.string.device_out_of_other_device, "Garage"));
        await(() -> shows(lastDialog(), movedOut), "the moved-out dialog");
        click(lastDialog().findViewById(R.id.confirm));
        // After the dialog is confirmed, Garage must leave both the screen list and the stored
        // list, while Boat stays.
        await(() -> row(list, "Garage") == null, "Garage gone from the list");
        assertNotNull(row(list, "Boat"));
        String stored = ShareUtils.getString("DEVICES_LOCAL_KEY_" + ToolUtils.getUserInfo().getUserId(), "");
        assertFalse(stored, stored.contains("NE070CB20240009"));
    }
}
