/*
 * Opens the screens no other screen in the app starts, and the app's dialogs, checking that each
 * builds its layout. The screen test walks GuideActivity's checkbox gate and the start of
 * NetworkConfigActivity. It also loads ConnectNetActivity's GIF and opens DeviceDetailActivity.
 * The dialog test drives the three agreement dialogs, recording their callbacks in one list in the
 * order they fire, and checks LoadingDialog's message. It then shows every other dialog layout
 * both as a ContentDialog and as a ContentBottomSheetDialog.
 */
package com.beltador.niuess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.ConnectNetActivity;
import com.beltador.niuess.activity.DeviceDetailActivity;
import com.beltador.niuess.activity.DeviceOperationActivity;
import com.beltador.niuess.activity.FunctionWebViewActivity;
import com.beltador.niuess.activity.GuideActivity;
import com.beltador.niuess.activity.NetworkConfigActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.beltador.niuess.dialog.BottomAgreementDialog;
import com.beltador.niuess.dialog.FirstTipsDialog;
import com.beltador.niuess.dialog.PermissionAgreementDialog;
import com.beltador.niuess.interfaces.StateCallback;
import com.beltador.niuess.interfaces.StateListener;
import com.beltador.niuess.view.ContentBottomSheetDialog;
import com.beltador.niuess.view.ContentDialog;
import com.beltador.niuess.view.LoadingDialog;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The screens nothing in the app opens yet, and the app's dialogs, each with its layout. */
public class RemainingScreensTest extends AppTestCase {

    private static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void remainingScreensOpenWithTheirLayouts() {
        Activity guide = open(new Intent(app, GuideActivity.class));
        // Tapping the step button before ticking the checkbox must start nothing.
        click(find(R.id.step));
        assertEquals("unchecked: stays", null, shadowOf(guide).getNextStartedActivity());
        click(find(R.id.cb));
        click(find(R.id.step));
        assertEquals(SearchBluetoothDeviceActivity.class.getName(), startedClass(guide));

        open(new Intent(app, ConnectNetActivity.class));
        ImageView gif = find(R.id.image);
        // The GIF arrives asynchronously, so the test waits until Glide has set a GifDrawable.
        await(() -> gif.getDrawable() instanceof GifDrawable, "the network GIF");

        Activity config = open(new Intent(app, NetworkConfigActivity.class));
        assertTrue(find(R.id.editPwd).isShown());
        click(find(R.id.net_config));
        assertEquals(DeviceOperationActivity.class.getName(), startedClass(config));

        Activity detail = open(new Intent(app, DeviceDetailActivity.class));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void dialogsOpenWithTheirLayouts() throws Exception {
        Activity host = open(new Intent(app, GuideActivity.class));
        // Each listener appends its outcome, so the final list shows both which callback fired and
        // the order across the three dialogs.
        List<String> told = new ArrayList<>();
        StateListener state = new StateListener() {
            public void onStart() { told.add("agree"); }
            public void onStop() { told.add("disagree"); }
        };

        FirstTipsDialog tips = new FirstTipsDialog(host);
        tips.setListener(state);
        tips.show();
        TextView text = tips.findViewById(R.id.tv_agreement);
        // The agreement text holds exactly two clickable spans; the second one opens the privacy
        // page.
        ClickableSpan[] links = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        // The page is started from the application, so the intent is read from the application's
        // shadow and not from the host's.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FunctionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // WEB_URL must point under the test server's /h5/agreement/privacy path.
        assertTrue(page.getStringExtra("WEB_URL").startsWith(server.url() + "/h5/agreement/privacy"));
        click(tips.findViewById(R.id.tv_disagree));

        PermissionAgreementDialog permission = new PermissionAgreementDialog(host);
        permission.setListener(new StateCallback() {
            public void onSuccess() { told.add("permission granted"); }
            public void onFailure() { told.add("permission closed"); }
        });
        permission.show();
        click(permission.findViewById(R.id.tv_agree));

        BottomAgreementDialog agreement = new BottomAgreementDialog(host);
        agreement.setListener(state);
        agreement.setAgreeText("OK");
        agreement.show();
        click(agreement.findViewById(R.id.tv_agree));
        // One entry per dialog: disagreeing on the first tips, agreeing on permission, agreeing on
        // the bottom sheet.
        assertEquals(List.of("disagree", "permission granted", "agree"), told);
        assertTrue(!tips.isShowing() && !permission.isShowing() && !agreement.isShowing());

        LoadingDialog loading = new LoadingDialog.Builder(host).setMessage("wait").create();
        loading.show();
        assertEquals("wait", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());

        // Every other dialog layout, in the two frames the screens put them in.
        int shown = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            // The agreement, first-tips and loading layouts are left out because they were shown
            // above through their own dialog classes; lights_dialog is taken in although it lacks
            // the dialog_ prefix.
            if ((name.startsWith("dialog_") || name.equals("lights_dialog")) && !name.contains("agreement")
                    && !name.equals("dialog_account_first_tips") && !name.equals("dialog_loading")) {
                // Each layout is shown centred and then as a bottom sheet, and dismissed each
                // time, so at most one of these dialogs is open at once.
                Dialog center = new ContentDialog(host, f.getInt(null));
                center.show();
                assertTrue(name, ((ContentDialog) center).getContentView().isShown());
                center.dismiss();
                ContentBottomSheetDialog sheet = new ContentBottomSheetDialog(host, f.getInt(null));
                sheet.show();
                assertTrue(name, sheet.getContentView().isShown());
                sheet.dismiss();
                shown++;
            }
        }
        // A lower bound, so the loop cannot pass by matching no layout at all.
        assertTrue(shown > 20);
    }
}
