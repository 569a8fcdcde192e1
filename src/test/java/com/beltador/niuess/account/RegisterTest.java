/*
 * Registers a new phone from the login screen: the form leads to the code screen, the code the
 * server sent leads to MainActivity, and the server must then accept the password typed on the
 * form. No account password may be stored on the device.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.RegisterActivity;
import com.beltador.niuess.activity.VerificationCodeActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class RegisterTest extends AccountTestCase {
    private static final String PHONE = "13800000051";

    @Test
    public void registerWithPhoneAndCodeSignsTheNewUserIn() {
        launch();
        follow();
        click(find(R.id.tv_register));
        assertEquals(RegisterActivity.class, follow().getClass());
        type(find(R.id.accountNumber), PHONE);
        type(find(R.id.password), "abc12345");
        type(find(R.id.password_again), "abc12345");
        click(find(R.id.register));
        // Submitting the form opens the code screen before any account is created.
        assertEquals(VerificationCodeActivity.class, followTo(VerificationCodeActivity.class).getClass());
        type(find(R.id.codeEdit), server.smsInbox(PHONE));
        followTo(MainActivity.class);
        assertTrue(server.checkPassword(PHONE, "abc12345"));
        assertTrue(ShareUtils.getString("USER_INFO", "").contains(PHONE));
        assertEquals("", ShareUtils.getString("ACCOUNT_PASSWORD", ""));
    }
}
