/*
 * Covers WeChat login from the account hub after a server sign-out. On first use, a new WeChat
 * user must bind a phone through an SMS code. After the server signs that user out, the same
 * WeChat user goes straight to MainActivity. A phone that already belongs to another account is
 * refused without sending a code, and with WeChat not installed the icon only shows a toast.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.VerificationLoginActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.WeChatApp;

public class WeChatLoginTest extends AccountTestCase {

    @Test
    public void weChatLoginBindsAPhoneTheFirstTimeAndGoesStraightInAfter() {
        signedOutByTheServer("13800000041", "abc12345");
        WeChatApp weChat = WeChatApp.install(app, server);
        // Ticking the agreement first means the WeChat tap goes through without the agreement
        // sheet.
        click(find(R.id.iv_select));
        click(find(R.id.wxLogin));
        weChat.authorize("wx-user-41");
        assertEquals(WXEntryActivity.class, follow().getClass());
        // An unknown WeChat user is sent to VerificationLoginActivity with its title set to
        // bind_phone instead of the normal login title.
        followTo(VerificationLoginActivity.class);
        assertEquals(app.getString(R.string.bind_phone), text(R.id.tv_title));
        type(find(R.id.phoneNumber), "13800000042");
        click(find(R.id.getCode));
        await(() -> server.smsInbox("13800000042") != null, "the SMS code");
        type(find(R.id.verification), server.smsInbox("13800000042"));
        click(find(R.id.login));
        followTo(MainActivity.class);
        assertTrue(ShareUtils.getString("USER_INFO", "").contains("13800000042"));
        // The binding must be recorded on both sides: the stored WeChat account key on the device,
        // and the openId in the phone's profile on the server.
        assertTrue(ShareUtils.getString("WX_ACCOUNT_KEY", "").contains("weixin"));
        assertEquals("wx-user-41", server.profile("13800000042").get("wxOpenId"));

        // Second round: after another server sign-out, the same openId must skip binding and land
        // on MainActivity as the bound phone.
        server.revokeSessions();
        pullDeviceList();
        followTo(AccountActivity.class);
        click(find(R.id.iv_select));
        click(find(R.id.wxLogin));
        weChat.authorize("wx-user-41");
        assertEquals(WXEntryActivity.class, follow().getClass());
        assertEquals(MainActivity.class, followTo(MainActivity.class).getClass());
        assertTrue(ShareUtils.getString("USER_INFO", "").contains("13800000042"));
    }

    @Test
    public void aPhoneOfAnotherAccountIsNotBoundToTheWeChatUser() {
        // Signing in beforehand creates an account for this phone, so offering it as the phone to
        // bind must be refused.
        signedOutByTheServer("13800000044", "abc12345");
        WeChatApp weChat = WeChatApp.install(app, server);
        click(find(R.id.iv_select));
        click(find(R.id.wxLogin));
        weChat.authorize("wx-user-44");
        followTo(VerificationLoginActivity.class);
        type(find(R.id.phoneNumber), "13800000044");
        click(find(R.id.getCode));
        await(() -> app.getString(R.string.phone_is_registered).equals(lastToast()), "the already-registered message");
        // The refusal happens before any code is sent.
        assertNull(server.smsInbox("13800000044"));
    }

    @Test
    public void withoutWeChatTheIconOnlySaysSo() {
        // WeChatApp is not installed here, so tapping the icon only shows the not-installed toast.
        signedOutByTheServer("13800000043", "abc12345");
        click(find(R.id.wxLogin));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_install_wx)));
        assertNull(lastDialogShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
