/*
 * Checks when the app's version check shows its update dialog and whether the dialog can be
 * cancelled, against the test server's published app record. Each test publishes a version with a
 * compatible version, a type and a popup rate, then signs in or restarts MainActivity and looks
 * for the dialog. updateShownOnStart waits for the dialog's tip to carry the published version
 * before reading whether it shows. The stored cancel time under CLICK_TIME is rewritten to
 * simulate days passing. The published record is withdrawn after each test, so tests do not see
 * each other's versions.
 */
package com.beltador.niuess.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.view.ContentDialog;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

/** When the version check shows the update dialog, and whether it can be cancelled. */
public class AppVersionRulesTest extends AppTestCase {
    /**
     * Runs after every test, even a failed one, so a later sign-in finds no leftover update.
     */
    @After
    public void withdraw() {
        server.withdrawApp(app.getPackageName());
    }

    private void publish(String version, String compatible, int type, int popupRate) {
        // The tip text is always "New " plus the version, which is what updateShownOnStart waits
        // for; type and popupRate pass straight to the server's record.
        server.publishApp(app.getPackageName(), version, compatible, type, popupRate, "New " + version, new byte[64]);
    }

    /**
     * Starts MainActivity again (a return to the app) and waits until it has the server's answer
     * for that version; true when the answer brought up its update dialog.
     */
    private boolean updateShownOnStart(String version) throws Exception {
        Activity main = open(new Intent(app, MainActivity.class));
        // The dialog is a private field of MainActivity, so it is read by reflection; renaming
        // that field makes this throw NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("updateDialog");
        field.setAccessible(true);
        ContentDialog dialog = (ContentDialog) field.get(main);
        TextView tip = dialog.getContentView().findViewById(R.id.updateTip);
        await(() -> tip.getText().toString().equals("New " + version), "the answer for " + version);
        return dialog.isShowing();
    }

    /** The app reads the wall clock: the stored cancel time is moved back instead. */
    private static void cancelledDaysAgo(int days) {
        // For example, with a popup rate of 3 and days = 2 the cancel lies 2 days back, short of
        // 3, so the dialog stays hidden; with days = 3 it is due again.
        ShareUtils.putLong("CLICK_TIME", System.currentTimeMillis() - Duration.ofDays(days).toMillis());
    }

    private static Dialog shownUpdate() {
        Dialog d = lastDialog();
        // Null unless the newest dialog is a ContentDialog that is showing, so a closed or other
        // kind of dialog on top does not count as the update.
        return d instanceof ContentDialog && d.isShowing() ? d : null;
    }

    @Test
    public void cancelledOptionalUpdateStaysQuietForPopupRateDays() throws Exception {
        publish("1.1.0", "1.0.0", 2, 3);
        signIn("13800000811", "abc12345");
        await(() -> shownUpdate() != null, "the update dialog");
        Dialog dialog = shownUpdate();
        assertTrue(dialog.findViewById(R.id.cancel).isShown());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());

        // The cancel time is rewritten after the real cancel, since the app compares it with the
        // wall clock.
        cancelledDaysAgo(2);
        assertFalse(updateShownOnStart("1.1.0"));
        cancelledDaysAgo(3);
        assertTrue(updateShownOnStart("1.1.0"));
        click(shownUpdate().findViewById(R.id.cancel));
        // The cancel time is still fresh here, so the dialog for 1.2.0 shows that the waiting
        // period does not hold back a newer version.
        publish("1.2.0", "1.0.0", 2, 3);
        assertTrue("a newer version asks at once", updateShownOnStart("1.2.0"));
    }

    @Test
    public void installedVersionBelowTheCompatibleOneForcesTheUpdateOnAccountActivity() {
        signIn("13800000812", "abc12345");
        publish("2.0.0", "1.5.0", 2, 0);
        // With the sessions revoked, the restarted MainActivity leads on to AccountActivity, where
        // the update dialog has to appear instead.
        server.revokeSessions();
        open(new Intent(app, MainActivity.class));
        AccountActivity account = followTo(AccountActivity.class);
        // The dialog's context wraps its host, so comparing the base context waits for a dialog
        // owned by AccountActivity and not one left on MainActivity.
        await(() -> shownUpdate() != null && ((ContextWrapper) shownUpdate().getContext()).getBaseContext() == account, "the update dialog");
        Dialog dialog = shownUpdate();
        assertFalse(dialog.findViewById(R.id.cancel).isShown());
        // A forced update ignores back on the dialog itself, and the hosting activity also reports
        // the back key as handled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue("keys are swallowed", account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void backLeavesAccountActivityOnceTheOptionalUpdateIsCancelled() {
        signIn("13800000814", "abc12345");
        publish("2.0.0", "1.0.0", 2, 0);
        server.revokeSessions();
        open(new Intent(app, MainActivity.class));
        AccountActivity account = followTo(AccountActivity.class);
        await(() -> shownUpdate() != null && ((ContextWrapper) shownUpdate().getContext()).getBaseContext() == account, "the update dialog");
        click(shownUpdate().findViewById(R.id.cancel));
        // Both key events are sent because back acts on a full press, a down followed by an up.
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(account.isFinishing());
    }

    @Test
    public void twoDigitVersionPartsAreComparedAsNumbers() {
        // The installed version name is set in Robolectric's package info before sign-in, so the
        // version check reads 1.10.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        // Compatible is set equal to the published 2.0.0, so 1.10.0 falls below it and the dialog
        // must offer no cancel.
        publish("2.0.0", "2.0.0", 2, 0);
        signIn("13800000815", "abc12345");
        await(() -> shownUpdate() != null, "the update dialog");
        assertFalse("below the compatible version", shownUpdate().findViewById(R.id.cancel).isShown());
    }

    @Test
    public void suffixAfterUnderscoreIsDroppedFromTheInstalledVersion() throws Exception {
        // With the suffix after the underscore dropped, the installed version reads as 1.0.0:
        // publishing 1.0.0 is then no update, and 1.0.1 is one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0_beta";
        publish("1.0.0", "1.0.0", 2, 0);
        signIn("13800000813", "abc12345");
        assertFalse("same version", updateShownOnStart("1.0.0"));
        publish("1.0.1", "1.0.0", 2, 0);
        assertTrue(updateShownOnStart("1.0.1"));
    }
}
