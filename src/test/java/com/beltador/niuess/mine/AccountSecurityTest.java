/*
 * Drives the profile screen's password, log-out and account-deletion flows from a fresh sign-in
 * and checks each outcome on the screen and against the server's records. Each test signs in its
 * own phone number through the MineTestCase helpers, taps a row of the profile list (position 5
 * opens the password screen, position 6 the deletion screen) and follows the activities that open.
 * Server request counts are read before an action and compared after it, so only the requests that
 * action caused are counted.
 */
package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;
import com.beltador.niuess.activity.LoginActivity;
import com.beltador.niuess.activity.LogoutActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.MineSettingActivity;
import com.beltador.niuess.activity.SettingPasswordActivity;
import com.beltador.niuess.activity.VerificationCodeActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

import standin.PowerStation;

public class AccountSecurityTest extends MineTestCase {

    /** From the logged-out page: LoginActivity with that phone and password. */
    private void logInAgain(String phone, String password) {
        // Ticks iv_select before tapping login on the logged-out page to reach LoginActivity, then
        // submits that phone and password; each caller checks where the submission lands.
        click(find(R.id.iv_select));
        click(find(R.id.tv_login));
        followTo(LoginActivity.class);
        type(find(R.id.et_account), phone);
        type(find(R.id.et_password), password);
        click(find(R.id.tv_login));
    }

    @Test
    public void changePasswordThenTheNewPasswordLogsIn() {
        String phone = "13970000301";
        openProfile(phone);
        // The password row sits at position 5 of the profile list; row scrolls it into view and
        // asserts it is on the screen before the tap.
        click(row(R.id.recycle, 5));
        followTo(SettingPasswordActivity.class);
        assertEquals(app.getString(R.string.setting_06), text(current().getWindow().getDecorView(), R.id.tv_setting_password));
        type(find(R.id.et_password), "new12345");
        type(find(R.id.et_password_again), "new12345");
        click(find(R.id.tv_determine));
        await(() -> current() instanceof MineSettingActivity, "the password screen closing");
        resumeTop();
        // The change is judged by the password the server now accepts, not only by the success
        // toast.
        assertTrue(server.checkPassword(phone, "new12345"));
        assertEquals(app.getString(R.string.modification_success), lastToast());

        // Logging out and then in with the new password proves the change holds for a fresh login
        // that reaches MainActivity.
        logOut();
        logInAgain(phone, "new12345");
        followTo(MainActivity.class);
    }

    @Test
    public void logOutClearsTheStoredLoginClosesBleAndReturnsToTheLoggedOutPage() {
        PowerStation station = station("NE070CW00700302");
        signIn("13970000302", PASSWORD);
        // The station is connected over BLE before log-out so the test can see log-out drop that
        // link; the two backs return from the device screens to the tabs.
        connect(station);
        back();
        back();
        click(find(R.id.tab_mine));
        click(find(R.id.nickNameLayout));
        followTo(MineSettingActivity.class);
        // Counting before the log-out means exactly one new logout PUT must follow it, whatever
        // was sent earlier.
        long logouts = sent("PUT /admin/logout/token");
        assertTrue(station.isConnected());
        logOut();
        await(() -> !station.isConnected(), "the station disconnected");
        // Both values read back as the empty default, so no login is stored any more.
        assertEquals("", ShareUtils.getString("TOKEN", ""));
        assertEquals("", ShareUtils.getString("ACCOUNT_PASSWORD", ""));
        assertEquals(1, sent("PUT /admin/logout/token") - logouts);
    }

    @Test
    public void deleteAccountRemovesItOnTheServerAndItNoLongerLogsIn() {
        String phone = "13970000303";
        openProfile(phone);
        click(row(R.id.recycle, 6));
        followTo(LogoutActivity.class);
        assertFalse(text(current().getWindow().getDecorView(), R.id.content).isEmpty());
        // The deletion screen's explanation must be non-empty before submit leads on to the code
        // screen.
        click(find(R.id.submit));
        followTo(VerificationCodeActivity.class);
        // Typing the code from the phone's SMS inbox completes the deletion with no further tap;
        // the app lands on AccountActivity.
        type(find(R.id.codeEdit), server.smsInbox(phone));
        followTo(AccountActivity.class);
        assertFalse(server.hasAccount(phone));
        assertEquals("", ShareUtils.getString("TOKEN", ""));

        // The old credentials are now answered with the not-registered toast, so the account is
        // gone on the server side.
        logInAgain(phone, PASSWORD);
        await(() -> app.getString(R.string.phone_not_registered).equals(lastToast()), "the login refused");
    }

    @Test
    public void aWrongCodeKeepsTheAccount() {
        String phone = "13970000304";
        openProfile(phone);
        click(row(R.id.recycle, 6));
        followTo(LogoutActivity.class);
        click(find(R.id.submit));
        followTo(VerificationCodeActivity.class);
        // wrongCode adds one to the real code modulo 10000, keeping four digits, so 0412 becomes
        // 0413 and 9999 wraps to 0000; it never equals the real code.
        type(find(R.id.codeEdit), wrongCode(phone));
        await(() -> app.getString(R.string.code_3006).equals(lastToast()), "the wrong-code toast");
        assertTrue(server.hasAccount(phone));
        assertTrue(current() instanceof VerificationCodeActivity);
    }

    @Test
    public void newPasswordsThatFailTheRulesOrDifferSendNothing() {
        String phone = "13970000305";
        openProfile(phone);
        click(row(R.id.recycle, 5));
        followTo(SettingPasswordActivity.class);
        long changes = sent("PUT /base/current/user/update/password");
        // Eight letters with no digit are refused while new12345 is accepted: the error shows as
        // soon as it is typed and confirm stays disabled, with no tap needed.
        type(find(R.id.et_password), "abcdefgh");
        assertEquals(View.VISIBLE, find(R.id.tv_password_error).getVisibility());
        assertFalse(find(R.id.tv_determine).isEnabled());
        type(find(R.id.et_password), "new12345");
        // The two fields now differ, so the tap shows the second field's error instead of sending
        // anything.
        type(find(R.id.et_password_again), "new54321");
        click(find(R.id.tv_determine));
        assertEquals(View.VISIBLE, find(R.id.tv_password_error_again).getVisibility());
        // An unchanged request count and the old password still valid show that nothing reached
        // the server.
        assertEquals(changes, sent("PUT /base/current/user/update/password"));
        assertTrue(server.checkPassword(phone, PASSWORD));
    }
}
