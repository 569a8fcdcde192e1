/*
 * Checks that login, register and WeChat login on the account hub wait until the user agreement is
 * ticked. While it is unticked, each action shows a sheet; declining closes the sheet and changes
 * nothing, and agreeing ticks the box and goes on. Once the box is ticked, login opens directly
 * with no sheet, and WeChat login makes exactly one request.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.LoginActivity;
import com.beltador.niuess.activity.RegisterActivity;

import com.beltador.niuess.wxapi.WXEntryActivity;

import org.junit.Test;

import standin.WeChatApp;

public class UserAgreementTest extends AccountTestCase {

    @Test
    public void loginAndRegisterWaitUntilTheAgreementIsTicked() {
        // signedOutByTheServer lands on AccountActivity, where the agreement box starts unticked.
        signedOutByTheServer("13800000071", "abc12345");
        click(find(R.id.tv_login));
        Dialog sheet = lastDialogShowing();
        assertEquals(app.getString(R.string.common_agree_and_login), textIn(sheet, R.id.tv_agree));
        // Declining must close the sheet, leave the box unticked and start no screen.
        click(sheet.findViewById(R.id.tv_disagree));
        assertFalse(sheet.isShowing());
        assertFalse(find(R.id.iv_select).isSelected());
        assertNull(shadowOf(app).peekNextStartedActivity());

        click(find(R.id.tv_register));
        sheet = lastDialogShowing();
        assertEquals(app.getString(R.string.common_agree_and_register), textIn(sheet, R.id.tv_agree));
        // Agreeing both ticks the box and carries on to the register screen.
        click(sheet.findViewById(R.id.tv_agree));
        assertTrue(find(R.id.iv_select).isSelected());
        assertEquals(RegisterActivity.class, follow().getClass());

        // Back on the hub with the box still ticked, login must open directly with no sheet.
        back();
        click(find(R.id.tv_login));
        assertNull(lastDialogShowing());
        assertEquals(LoginActivity.class, follow().getClass());
    }

    @Test
    public void weChatWaitsForTheAgreementAndIsAskedOnce() {
        signedOutByTheServer("13800000072", "abc12345");
        // With WeChatApp installed, the icon does not stop at the not-installed toast that
        // WeChatLoginTest shows.
        WeChatApp weChat = WeChatApp.install(app, server);
        click(find(R.id.wxLogin));
        assertNull(shadowOf(app).peekNextStartedActivity());
        click(lastDialogShowing().findViewById(R.id.tv_agree));
        assertTrue(find(R.id.iv_select).isSelected());
        weChat.authorize("wx-user-72");
        assertEquals(WXEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the single WXEntryActivity start may be queued, so agreeing did not trigger a
        // second auth request.
        assertNull("one auth request", shadowOf(app).peekNextStartedActivity());
    }
}
