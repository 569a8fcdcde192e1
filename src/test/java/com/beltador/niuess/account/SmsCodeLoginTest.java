/*
 * Signs in with an SMS code: asks for a code, checks that the resend button shows a countdown and
 * is disabled, types the code the server sent, and expects MainActivity with a token and the user
 * info stored.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.activity.VerificationLoginActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class SmsCodeLoginTest extends AccountTestCase {
    private static final String PHONE = "13800000021";

    @Test
    public void smsCodeLoginWithTheCodeTheServerSentOpensTheTabs() {
        server.addAccount(PHONE, "abc12345");
        launch();
        follow();
        click(find(R.id.tv_code_login));
        assertEquals(VerificationLoginActivity.class, follow().getClass());
        type(find(R.id.phoneNumber), PHONE);
        click(find(R.id.getCode));
        await(() -> server.smsInbox(PHONE) != null, "the SMS code");
        // Services the app asked to start do not run on their own in this setup; starting them
        // here is what lets the countdown appear on the button.
        runStartedServices();
        // The countdown text contains "s)"; while it runs, the button must be disabled.
        await(() -> text(R.id.getCode).contains("s)"), "the countdown");
        assertFalse(find(R.id.getCode).isEnabled());
        type(find(R.id.verification), server.smsInbox(PHONE));
        click(find(R.id.login));
        followTo(MainActivity.class);
        assertTrue(ShareUtils.getString("TOKEN", "").startsWith("Bearer "));
        assertTrue(ShareUtils.getString("USER_INFO", "").contains(PHONE));
    }
}
