/*
 * Checks the profile's phone row: binding a number to an account created by WeChat sign-in, moving
 * an account to a new number after verifying the old one, and refusing a wrong code or a number
 * another account already holds. Every code typed is read from the server's SMS inbox for that
 * number, and results are checked against the server's accounts as well as the screen.
 */
package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.BindPhoneActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.MineSettingActivity;
import com.beltador.niuess.activity.VerificationCodeActivity;
import com.beltador.niuess.activity.VerificationLoginActivity;

import org.junit.Test;

import standin.WeChatApp;

public class PhoneTest extends MineTestCase {

    @Test
    public void bindPhoneGivesAWeChatAccountItsNumber() {
        String phone = "13970000406";
        // The WeChat app is installed against the server so that authorize below completes a
        // WeChat sign-in for the given open id.
        WeChatApp weChat = WeChatApp.install(app, server);
        // A phone account is opened only to reach the logged-out page; the WeChat account is a
        // separate one.
        openProfile("13970000407");
        logOut();
        click(find(R.id.iv_select));
        click(find(R.id.wxLogin));
        weChat.authorize("wx-user-406");
        followTo(VerificationLoginActivity.class);
        // tv_break skips giving a number at sign-in, so the profile's phone row shows the unbound
        // text.
        click(find(R.id.tv_break));
        followTo(MainActivity.class);
        click(find(R.id.tab_mine));
        click(find(R.id.nickNameLayout));
        followTo(MineSettingActivity.class);
        assertEquals(app.getString(R.string.connecting_unbind), text(row(R.id.recycle, 3), R.id.value));

        click(row(R.id.recycle, 3));
        followTo(VerificationLoginActivity.class);
        // With no number yet, the number is typed and a code requested; the test waits for the
        // server's SMS before typing it.
        type(find(R.id.phoneNumber), phone);
        click(find(R.id.getCode));
        await(() -> server.smsInbox(phone) != null, "the code to the phone");
        type(find(R.id.verification), server.smsInbox(phone));
        click(find(R.id.login));
        followTo(MineSettingActivity.class);
        // The server profile under the new number carries the WeChat open id, so the number joined
        // the WeChat account.
        assertEquals("wx-user-406", server.profile(phone).get("wxOpenId"));
        assertEquals(phone, text(row(R.id.recycle, 3), R.id.value));
    }

    @Test
    public void changePhoneMovesTheAccountToTheNewNumber() {
        String phone = "13970000401";
        String newPhone = "13970000402";
        openProfile(phone);
        click(row(R.id.recycle, 3));
        followTo(VerificationLoginActivity.class);
        // An account that has a number gets it filled in here, and that old number must be
        // verified first.
        assertEquals(phone, text(current().getWindow().getDecorView(), R.id.phoneNumber));
        click(find(R.id.getCode));
        await(() -> server.smsInbox(phone) != null, "the code to the old phone");
        type(find(R.id.verification), server.smsInbox(phone));
        click(find(R.id.login));

        followTo(BindPhoneActivity.class);
        type(find(R.id.accountNumber), newPhone);
        click(find(R.id.getCode));
        followTo(VerificationCodeActivity.class);
        // Typing the new number's code finishes the change with no further tap.
        type(find(R.id.codeEdit), server.smsInbox(newPhone));

        followTo(MineSettingActivity.class);
        // Afterwards the account exists only under the new number.
        assertTrue(server.hasAccount(newPhone));
        assertFalse(server.hasAccount(phone));
        assertEquals(newPhone, text(row(R.id.recycle, 3), R.id.value));
    }

    @Test
    public void aWrongCodeDoesNotLeadToTheNewNumber() {
        String phone = "13970000403";
        openProfile(phone);
        click(row(R.id.recycle, 3));
        followTo(VerificationLoginActivity.class);
        click(find(R.id.getCode));
        await(() -> server.smsInbox(phone) != null, "the code to the old phone");
        type(find(R.id.verification), wrongCode(phone));
        click(find(R.id.login));
        await(() -> app.getString(R.string.code_3006).equals(lastToast()), "the wrong-code toast");
        assertTrue(current() instanceof VerificationLoginActivity);
        // No activity was started after the wrong code, so the flow never reached the new-number
        // step.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNumberOfAnotherAccountIsRefused() {
        String phone = "13970000404";
        String taken = "13970000405";
        // The taken number belongs to an account created before the flow starts.
        server.addAccount(taken, PASSWORD);
        openProfile(phone);
        click(row(R.id.recycle, 3));
        followTo(VerificationLoginActivity.class);
        click(find(R.id.getCode));
        await(() -> server.smsInbox(phone) != null, "the code to the old phone");
        type(find(R.id.verification), server.smsInbox(phone));
        click(find(R.id.login));
        followTo(BindPhoneActivity.class);
        type(find(R.id.accountNumber), taken);
        click(find(R.id.getCode));
        followTo(VerificationCodeActivity.class);
        type(find(R.id.codeEdit), server.smsInbox(taken));
        await(() -> app.getString(R.string.phone_is_registered).equals(lastToast()), "the phone-taken toast");
        // Both accounts stay intact: the old number still exists and the other account's password
        // still works.
        assertTrue(server.hasAccount(phone));
        assertTrue(server.checkPassword(taken, PASSWORD));
    }
}
