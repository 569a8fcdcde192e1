/*
 * Checks which advertising stations the BLE search screen lists. Eleven PowerStation instances
 * power on with names that are either valid serials or near misses. One valid serial is first
 * bound to the signed-in account and must show in the main device list. The search screen must
 * then show exactly the three unbound valid serials. listed reads names off the RecyclerView's
 * attached children, so it sees only rows laid out at that moment.
 */
package com.beltador.niuess.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PowerStation;

/** Which stations the BLE search lists. */
public class ScanFilterTest extends AppTestCase {

    /** Names must be a whole serial (NE|LC, a known model, region, colour, 8 digits); stations already bound are left out. */
    @Test
    public void onlySerialNamesOfUnboundStationsAreListed() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Only the first three should be listed; the rest break the serial pattern or, as with the
        // last, belong to the station bound below.
        List<String> names = Arrays.asList("NE120CB40000401", "LC07PSW40000402", "NE12PEG40000403",
                "NE999CB12345678", "NE120XB12345678", "NE120CR12345678", "NE120CB1234567", "NE120CB123456789",
                "XNE120CB12345678", "ne120cb12345678", "NE070CB20240007");
        for (String name : names) {
            new PowerStation(name).powerOn();
        }
        server.manufacture("NE070CB20240007", "700");
        server.addAccount("13900040071", "abc12345");
        server.bindFromApp("13900040071", "NE070CB20240007", null);
        signIn("13900040071", "abc12345");
        await(() -> row(find(R.id.recycle), "NE070CB20240007") != null, "the bound station in the device list");
        click(find(R.id.scanning));
        followTo(SearchBluetoothDeviceActivity.class);

        RecyclerView list = find(R.id.recycle);
        // Waiting for three and then idling two more seconds gives any name that wrongly matched
        // time to appear before the exact comparison.
        await(() -> listed(list).size() >= 3, "the matching stations");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // every station has advertised again
        List<String> listed = listed(list);
        // The names are sorted so the comparison does not depend on the order in which
        // advertisements arrived; sort(null) uses natural String order.
        listed.sort(null);
        assertEquals(Arrays.asList("LC07PSW40000402", "NE120CB40000401", "NE12PEG40000403"), listed);
    }

    private static List<String> listed(RecyclerView list) {
        // row's result is ignored here; the call comes before the attached children are read.
        row(list, "");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // A child without a name view adds nothing to the result.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
