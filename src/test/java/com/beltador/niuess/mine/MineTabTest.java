/*
 * Checks what the Mine tab shows after sign-in (the nickname, the avatar fetch, the menu rows and
 * the update dot) and that the temperature unit picked there reaches a connected station's battery
 * dialog. A newer app published on the server drives the update prompt and dot, and the @After
 * hook withdraws it after every test.
 */
package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;
import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.PowerStation;

public class MineTabTest extends MineTestCase {

    @After
    public void withdrawApp() {
        server.withdrawApp(app.getPackageName());
    }

    @Test
    public void mineTabShowsTheUserTheMenuAndTheUpdateDot() {
        // 9.0.0 on the server against the installed 1.0.0 makes the app see a newer release.
        server.publishApp(app.getPackageName(), "9.0.0", "1.0.0", 2, 1, "news", new byte[]{1, 2, 3});
        server.addAccount("13970000101", PASSWORD);
        server.setAvatar("13970000101", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Downloads are counted before sign-in so the await below detects the avatar request made
        // afterwards.
        long downloads = sent("GET /file/fileoperation/download");
        MainActivity main = signIn("13970000101", PASSWORD);
        // the tabs' screen has heard of the newer app (its own prompt, not the one of the screen signed in from)
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.updateTip) != null
                && ((ContextWrapper) d.getContext()).getBaseContext() == main), "the update prompt");
        click(find(R.id.tab_mine));
        assertEquals("User0101", text(current().getWindow().getDecorView(), R.id.nickName));
        // the header asked the server's file service for the user's avatar
        await(() -> sent("GET /file/fileoperation/download") > downloads, "the avatar fetched");
        assertEquals(app.getString(R.string.mine_menu_01), text(row(R.id.recycle, 0), R.id.name));
        assertEquals(app.getString(R.string.C), text(row(R.id.recycle, 0), R.id.value));
        assertEquals(app.getString(R.string.mine_menu_06), text(row(R.id.recycle, 3), R.id.name));
        // Only the About row at position 3 carries the red dot; Help at position 2 has none.
        assertEquals(View.VISIBLE, row(R.id.recycle, 3).findViewById(R.id.redTip).getVisibility());
        assertEquals(View.GONE, row(R.id.recycle, 2).findViewById(R.id.redTip).getVisibility());
    }

    @Test
    public void temperatureUnitIsPickedOnTheMineTabAndShownByTheDeviceScreen() {
        // The station reports 25 degrees Celsius, and 25 × 9/5 + 32 = 77, the value the dialog
        // must show once Fahrenheit is picked.
        PowerStation station = station("NE120CB00700102").setTemperature(25);
        openMineTab("13970000102");
        click(row(R.id.recycle, 0));
        // girlLayout is the Fahrenheit choice in this dialog; picking it closes the dialog and
        // stores the F string under UNIT_KEY.
        click(lastDialog().findViewById(R.id.girlLayout));
        assertFalse(lastDialog().isShowing());
        assertEquals(app.getString(R.string.F), ShareUtils.getString("UNIT_KEY", ""));
        assertEquals(app.getString(R.string.F), text(row(R.id.recycle, 0), R.id.value));

        // the device screen of a connected power station shows its temperature in the unit picked
        station.powerOn();
        click(find(R.id.tab_device));
        connect(station);
        click(find(R.id.batteryManagement));
        // The reading is formatted with a leading plus and the unit string, giving +77 followed by
        // F.
        await(() -> ("+77" + app.getString(R.string.F)).equals(text(lastDialog().getWindow().getDecorView(), R.id.temperature)), "77 F on the device screen");
    }
}
