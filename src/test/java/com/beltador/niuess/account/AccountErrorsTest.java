/*
 * Drives each sign-in screen into one of its error cases and checks the message the app shows for
 * it. The cases are a missing or malformed phone number, a wrong SMS code on two different
 * screens, an unregistered phone, and a phone that already has an account. Each test seeds the
 * server's accounts first where it needs them, then reaches its screen by launching and following.
 * The first two tests share codeLogin for that route. The wrong helper turns the code the server
 * really sent into one that cannot match.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.RegisterActivity;
import com.beltador.niuess.activity.VerificationCodeActivity;
import com.beltador.niuess.activity.VerificationLoginActivity;

import org.junit.Test;

/** The mistakes the sign-in screens check for, each with the app's own message. */
public class AccountErrorsTest extends AccountTestCase {

    /**
     * Launches the app, follows to the first sign-in screen, and taps its code-login link; the
     * cast throws ClassCastException if the screen opened after that is not
     * VerificationLoginActivity.
     */
    private VerificationLoginActivity codeLogin() {
        launch();
        follow();
        click(find(R.id.tv_code_login));
        return (VerificationLoginActivity) follow();
    }

    @Test
    public void aMissingOrMalformedPhoneNumberIsFlaggedAndNothingIsSent() {
        codeLogin();
        // The request count taken here, after launch traffic, is the baseline: equal counts at the
        // end prove that neither tap reached the server.
        int sent = server.requests().size();
        click(find(R.id.getCode));
        assertEquals(View.VISIBLE, find(R.id.error_tip).getVisibility());
        assertEquals(app.getString(R.string.errorPhone), text(R.id.error_tip));
        // Eleven digits are not enough; the error tip must still be visible after this entry, and
        // the tap after it must send nothing either.
        type(find(R.id.phoneNumber), "12345678901");
        assertEquals(View.VISIBLE, find(R.id.error_tip).getVisibility());
        click(find(R.id.getCode));
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheCodeMessage() {
        String phone = "13800000081";
        // Seeding the account lets the code request succeed, so the server has a real code from
        // which to derive a wrong one.
        server.addAccount(phone, "abc12345");
        codeLogin();
        type(find(R.id.phoneNumber), phone);
        click(find(R.id.getCode));
        // The code exists only once the request has reached the server, so the wrong value is
        // derived after this wait.
        await(() -> server.smsInbox(phone) != null, "the SMS code");
        type(find(R.id.verification), wrong(server.smsInbox(phone)));
        click(find(R.id.login));
        await(() -> app.getString(R.string.code_3006).equals(lastToast()), "the wrong-code message");
        assertEquals(View.VISIBLE, find(R.id.error_code).getVisibility());
        // A refused code keeps the user on the code-login screen with error_code shown, rather
        // than moving on.
        assertTrue(current() instanceof VerificationLoginActivity);
    }

    @Test
    public void aWrongCodeOnTheCodeScreenShowsTheCodeError() {
        String phone = "13800000082";
        server.addAccount(phone, "abc12345");
        launch();
        follow();
        // The phone is typed into the login screen before tapping forgot-password, so the next
        // screen can send the code to it.
        type(find(R.id.et_account), phone);
        click(find(R.id.tv_forget_pwd));
        follow();
        click(find(R.id.getCode));
        followTo(VerificationCodeActivity.class);
        // No submit tap is made here: typing the code alone is expected to make this screen check
        // it.
        type(find(R.id.codeEdit), wrong(server.smsInbox(phone)));
        await(() -> app.getString(R.string.code_3006).equals(lastToast()), "the wrong-code message");
        assertEquals(View.VISIBLE, find(R.id.error_tip).getVisibility());
        assertTrue(current() instanceof VerificationCodeActivity);
    }

    @Test
    public void anUnregisteredPhoneIsToldSoAndOfferedRegistration() {
        // No account is seeded, so the server does not know this phone on either route tried
        // below.
        String phone = "13800000083";
        launch();
        follow();
        type(find(R.id.et_account), phone);
        type(find(R.id.et_password), "abc12345");
        click(find(R.id.tv_login));
        await(() -> app.getString(R.string.phone_not_registered).equals(lastToast()), "the not-registered message");

        // The same phone on the code-login route must raise a popup instead of sending a code, and
        // the popup's register button leads to RegisterActivity.
        click(find(R.id.tv_code_login));
        follow();
        type(find(R.id.phoneNumber), phone);
        click(find(R.id.getCode));
        await(() -> inDialog(app.getString(R.string.phone_not_registered)) != null, "the not-registered popup");
        assertNull(server.smsInbox(phone));
        click(inDialog(app.getString(R.string.register)));
        assertEquals(RegisterActivity.class, follow().getClass());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgain() {
        String phone = "13800000084";
        server.addAccount(phone, "abc12345");
        launch();
        follow();
        click(find(R.id.tv_register));
        follow();
        type(find(R.id.accountNumber), phone);
        type(find(R.id.password), "xyz12345");
        type(find(R.id.password_again), "xyz12345");
        click(find(R.id.register));
        // Builds the expected line exactly as the format string would be filled, using the phone
        // label as its single argument.
        String registered = String.format(app.getString(R.string.equipment_is_register), app.getString(R.string.phone));
        await(() -> registered.equals(text(R.id.error_tip)), "the already-registered line");
        assertEquals(View.VISIBLE, find(R.id.error_tip).getVisibility());
        // Registration stops before any SMS code is sent for a phone that already has an account.
        assertNull(server.smsInbox(phone));
    }

    /**
     * Parses the code, adds one, wraps at 10000 and pads to four digits, so the result always
     * differs from a numeric code of up to four digits: "0420" gives "0421", and "9999" gives
     * "0000". A code that is not numeric makes parseInt throw NumberFormatException.
     */
    private static String wrong(String code) {
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }
}
