/*
 * Covers two ways the server can refuse a session. After revokeSessions, the login data is
 * cleared, a timeout toast is shown and the account screen is opened exactly once. After
 * expireSessions, the token is renewed, the device list is asked for again with it, and
 * MainActivity stays on screen.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MainActivity;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SessionTimeoutTest extends AccountTestCase {

    @Test
    public void aRefusedSessionClearsTheLoginAndOpensTheAccountScreen() {
        signedOutByTheServer("13800000031", "abc12345");
        assertEquals("", ShareUtils.getString("TOKEN", ""));
        assertEquals("", ShareUtils.getString("REFRESH_TOKEN", ""));
        assertEquals("", ShareUtils.getString("ACCOUNT_PASSWORD", ""));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_timeout)));
        idle();
        // After the queue has drained, no second screen may be waiting, so the refusal opened only
        // one sign-in screen.
        assertNull("one sign-in screen", shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheUserStaysSignedIn() {
        MainActivity main = signIn("13800000032", "abc12345");
        String token = ShareUtils.getString("TOKEN", "");
        server.expireSessions();
        // Baseline count of device-list requests taken before the pull.
        long lists = listRequests();
        pullDeviceList();
        // At least two further list requests are expected: the one that was refused and the retry
        // made with the new token.
        await(() -> !token.equals(ShareUtils.getString("TOKEN", "")) && listRequests() >= lists + 2,
                "the list asked again with a renewed token");
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(main, current());
    }

    /**
     * Counts the server's recorded requests whose text ends with the device-list path.
     */
    private static long listRequests() {
        return server.requests().stream().filter(r -> r.endsWith(" /device/user/devices")).count();
    }
}
