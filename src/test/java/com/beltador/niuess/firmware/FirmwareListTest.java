/*
 * Adds the station, then opens the firmware list screen directly by intent. It checks that the
 * screen requested the bound devices' firmware and shows one row with the serial, the published
 * version name and a size. It then follows the help button to the tip screen, where flipping the
 * switch must store the auto-upgrade preference as true.
 */
package com.beltador.niuess.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.UpgradeHomeActivity;
import com.beltador.niuess.activity.UpgradeTipActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class FirmwareListTest extends FirmwareTestCase {

    /**
     * Job d: the firmware list (opened by intent; nothing in the app starts it) shows each bound
     * device with a package from /device/user/devices/firmware; its help button opens the tip
     * screen, whose switch is the auto-upgrade setting.
     */
    @Test
    public void firmwareListShowsTheBoundStationsPackageAndTheTipScreenKeepsAutoUpgrade() {
        station();
        publish(1000, "NE120USB_V6.bin", "6", "NE120INV_V2.3.bin", "2.3", "NE120BMS_V5.bin", "5", "NE120MPPT_V5.bin", "5");
        signInAndAddStation("13800000631");

        // The server log is shared, so only requests after this mark show what opening the list
        // sent.
        int mark = server.requests().size();
        open(new Intent(app, UpgradeHomeActivity.class));
        RecyclerView list = find(R.id.recycle);
        await(() -> list.getChildCount() == 1, "the firmware row");
        assertTrue(requestsSince(mark).contains("GET /device/user/devices/firmware"));
        assertEquals("(1)", text(R.id.count)); // beside the title
        assertEquals(SERIAL, ((TextView) list.getChildAt(0).findViewById(R.id.deviceName)).getText().toString());
        assertEquals("V6", ((TextView) list.getChildAt(0).findViewById(R.id.version)).getText().toString());
        // Four 1000-byte images give 4000, shown here as a bare number, while the check screen
        // formats its size in KB.
        assertEquals("4000", ((TextView) list.getChildAt(0).findViewById(R.id.size_down)).getText().toString());

        click(find(R.id.help_tip));
        follow();
        assertTrue(current() instanceof UpgradeTipActivity);
        CompoundButton autoUpgrade = find(R.id.autoUpgrade);
        // The switch starts off, so the click below is what turns the stored flag true.
        assertFalse(autoUpgrade.isChecked());
        click(autoUpgrade);
        assertTrue(ShareUtils.getBoolean("AUTO_UPGRADE", false));
    }
}
