/*
 * Publishes a newer app version on the server, signs in, and waits for the update dialog. In the
 * forced case the dialog has no cancel and ignores back. Tapping update queues UpdateService,
 * which the test runs itself; the dialog must then close and an install intent must hand over a
 * content URI whose bytes match the published APK. In the optional case the dialog is dismissed
 * and the update page is reached from the Mine tab. There, the first tap starts a download and a
 * second tap during a download only shows a toast.
 */
package com.beltador.niuess.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AppUpdatePageActivity;
import com.beltador.niuess.service.UpdateService;
import com.beltador.niuess.view.ContentDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.util.Random;

public class AppSelfUpdateTest extends AppTestCase {

    /**
     * Removes the version each test published, so it is gone once that test ends.
     */
    @After
    public void withdraw() {
        server.withdrawApp(app.getPackageName());
    }

    private Dialog awaitUpdateDialog() {
        // Waits until the last dialog is a ContentDialog that is actually showing, not just
        // created.
        await(() -> lastDialog() instanceof ContentDialog && lastDialog().isShowing(), "the update dialog");
        return lastDialog();
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        byte[] apk = new byte[40000];
        // The fixed seed gives the same 40000 bytes on every run, and those bytes are compared
        // with what the content URI returns at the end.
        new Random(8).nextBytes(apk);
        server.publishApp(app.getPackageName(), "2.0.0", "1.0.0", 1, 3, "Faster charging", apk);
        signIn("13800000801", "abc12345");
        Dialog dialog = awaitUpdateDialog();
        assertEquals("Faster charging", ((TextView) dialog.findViewById(R.id.updateTip)).getText().toString());
        assertFalse(dialog.findViewById(R.id.cancel).isShown());
        // A back press must leave the forced dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(dialog.findViewById(R.id.update));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Started services do not run on their own here, so UpdateService is built from the
        // captured intent and started once.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null, "the install intent");
        assertFalse("progress 100 closes the dialog", dialog.isShowing());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // The APK is exposed through the app's fileprovider authority, and reading it through the
        // content resolver must give back exactly the published bytes.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void updatePageFromAboutStartsOneDownloadAtATime() {
        server.publishApp(app.getPackageName(), "1.3.0", "1.0.0", 2, 0, "Quieter fan", new byte[64]);
        signIn("13800000802", "abc12345");
        click(awaitUpdateDialog().findViewById(R.id.cancel));
        click(find(R.id.tab_mine));
        RecyclerView rows = find(R.id.recycle);
        // The fourth row of the Mine tab's list opens the screen with the new-version dot and the
        // app_update entry.
        click(rows.findViewHolderForAdapterPosition(3).itemView);
        follow();
        await(() -> find(R.id.newIcon).isShown(), "the new-version dot");
        click(find(R.id.app_update));
        assertTrue(follow() instanceof AppUpdatePageActivity);
        assertEquals("Quieter fan", ((TextView) find(R.id.upgradeTip)).getText().toString());

        click(find(R.id.update));
        assertEquals(app.getString(R.string.start_down), lastToast());
        // The service intent carries the version name, the APK size (64, the published length) and
        // a download URL on the server.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("1.3.0", start.getStringExtra("AppName"));
        assertEquals(64, start.getLongExtra("apkSize", 0));
        assertTrue(start.getStringExtra("FileSrc").startsWith(server.url() + "/file/fileoperation/download"));
        // The service was queued but never run, so a progress broadcast of 40 is sent by hand to
        // put the page in its downloading state before the second tap.
        app.sendBroadcast(new Intent(UpdateService.PROGRESS_ACTION).putExtra("progress", 40));
        idle();
        click(find(R.id.update));
        assertEquals(app.getString(R.string.downing), lastToast());
        // The second tap must only toast downing and must queue no further service.
        assertNull("no second download", shadowOf(app).getNextStartedService());
    }
}
