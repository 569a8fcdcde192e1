/*
 * A password sign-in must store a Bearer token, a refresh token and the user info holding the
 * phone, and must show the bottom tabs.
 */
package com.beltador.niuess.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.util.ShareUtils;

import org.junit.Test;

public class PasswordLoginTest extends AppTestCase {

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheTabs() {
        signIn("13800000001", "abc12345");
        assertTrue(ShareUtils.getString("TOKEN", "").startsWith("Bearer "));
        assertFalse(ShareUtils.getString("REFRESH_TOKEN", "").isEmpty());
        assertTrue(ShareUtils.getString("USER_INFO", "").contains("13800000001"));
        assertEquals("", ShareUtils.getString("ACCOUNT_PASSWORD", "")); // the password is not kept
        assertTrue(find(R.id.nav_view).isShown());
    }
}
