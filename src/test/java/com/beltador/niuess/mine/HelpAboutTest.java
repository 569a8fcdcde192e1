/*
 * Checks the Mine tab's help and about rows: help lists the models of the user's bound devices and
 * opens a web help page for one, or shows an empty state; about shows the installed version and
 * any newer release the server publishes. The @After hook withdraws the published app after every
 * test, so a release published by one test cannot flag an update in the next.
 */
package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.AboutActivity;
import com.beltador.niuess.activity.AppUpdatePageActivity;
import com.beltador.niuess.activity.HelpActivity;
import com.beltador.niuess.activity.WebActivity;
import com.beltador.niuess.util.devicebind.BindDeviceManager;

import org.junit.After;
import org.junit.Test;

public class HelpAboutTest extends MineTestCase {

    @After
    public void withdrawApp() {
        server.withdrawApp(app.getPackageName());
    }

    @Test
    public void helpListsTheUsersDeviceTypesAndOpensTheirHelpPage() {
        String phone = "13970000601";
        server.addAccount(phone, PASSWORD);
        // Manufacturing and binding on the server makes the device the account's own before
        // sign-in.
        server.manufacture("NE070W0601", "1");
        server.bindDevice("NE070W0601", phone);
        signIn(phone, PASSWORD);
        // The device tab has synced the user's devices into the local list before the user leaves it.
        await(() -> !BindDeviceManager.getInstance(app).getDevices().isEmpty(), "the device list synced");
        click(find(R.id.tab_mine));
        // Position 2 of the Mine list is Help.
        click(row(R.id.recycle, 2));
        followTo(HelpActivity.class);
        assertEquals(View.GONE, find(R.id.noDataLayout).getVisibility());
        // The one bound device gives one row, labelled with the model_700 string.
        assertEquals(app.getString(R.string.model_700), text(row(R.id.devices, 0), R.id.deviceType));

        click(row(R.id.devices, 0));
        followTo(WebActivity.class);
        // The help URL is the server's base URL plus the model as a query, so the page shows help
        // for that model.
        assertEquals(server.url() + "/#/help?model=NE-700", shadowOf((WebView) find(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void helpWithoutDevicesSaysSo() {
        openMineTab("13970000603");
        click(row(R.id.recycle, 2));
        followTo(HelpActivity.class);
        assertEquals(View.VISIBLE, find(R.id.noDataLayout).getVisibility());
        assertEquals(View.GONE, find(R.id.devicesBg).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndTheDotWhenTheServerHasANewerApp() {
        // The server offers 9.1.0 while the app reports 1.0.0, so About must show an update.
        server.publishApp(app.getPackageName(), "9.1.0", "1.0.0", 2, 1, "faster", new byte[]{7});
        openMineTab("13970000602");
        click(row(R.id.recycle, 3));
        followTo(AboutActivity.class);
        assertEquals("1.0.0", text(current().getWindow().getDecorView(), R.id.version));
        // The dot appears only once the server has answered, so the test awaits it rather than
        // asserting at once.
        await(() -> find(R.id.newIcon).getVisibility() == View.VISIBLE, "the new-version dot");
        assertEquals(app.getString(R.string.new_version_code, "9.1.0"), text(current().getWindow().getDecorView(), R.id.update_version));

        click(find(R.id.app_update));
        // The update tap is checked through the intent it starts, which must carry the version and
        // tip published above.
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUpdatePageActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("9.1.0", update.getStringExtra("versionName"));
        assertEquals("faster", update.getStringExtra("upgradeTip"));
    }
}
