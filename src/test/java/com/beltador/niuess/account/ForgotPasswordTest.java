/*
 * Follows the forgot-password path from the login screen. The typed phone carries over to
 * BindPhoneActivity, an SMS code leads to UpdatePasswordActivity, and confirming a new password
 * returns to LoginActivity with the phone filled in and no token stored. Logging in with the old
 * password must then fail, and logging in with the new one must succeed.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.BindPhoneActivity;
import com.beltador.niuess.activity.LoginActivity;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.UpdatePasswordActivity;
import com.beltador.niuess.activity.VerificationCodeActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class ForgotPasswordTest extends AccountTestCase {
    private static final String PHONE = "13800000061";

    @Test
    public void aNewPasswordSetWithAnSmsCodeLogsInAndTheOldOneFails() {
        server.addAccount(PHONE, "old12345");
        launch();
        follow();
        type(find(R.id.et_account), PHONE);
        click(find(R.id.tv_forget_pwd));
        assertEquals(BindPhoneActivity.class, follow().getClass());
        assertEquals(PHONE, text(R.id.accountNumber));
        click(find(R.id.getCode));
        followTo(VerificationCodeActivity.class);
        // Typing the code alone moves on to the new-password screen; no submit tap is made.
        type(find(R.id.codeEdit), server.smsInbox(PHONE));
        followTo(UpdatePasswordActivity.class);
        type(find(R.id.et_password), "new12345");
        type(find(R.id.et_password_again), "new12345");
        click(find(R.id.tv_determine));
        followTo(LoginActivity.class);
        // Resetting the password leaves no stored token, so the user has to sign in again.
        assertEquals("", ShareUtils.getString("TOKEN", ""));
        assertEquals(PHONE, text(R.id.et_account));
        type(find(R.id.et_password), "old12345");
        click(find(R.id.tv_login));
        // The old password is refused with the code_3000 message, so the server really replaced
        // it.
        await(() -> app.getString(R.string.code_3000).equals(lastToast()), "the login failure");
        type(find(R.id.et_password), "new12345");
        click(find(R.id.tv_login));
        followTo(MainActivity.class);
        assertTrue(ShareUtils.getString("TOKEN", "").startsWith("Bearer "));
    }
}
