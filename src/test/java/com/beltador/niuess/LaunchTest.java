/*
 * Launching the app must first yield MainActivity, and the next started screen must be
 * LoginActivity with its account field shown; each assertion fails at the step that differs.
 */
package com.beltador.niuess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.activity.LoginActivity;
import com.beltador.niuess.activity.MainActivity;

import org.junit.Test;

public class LaunchTest extends AppTestCase {

    @Test
    public void launcherWithoutTokenOpensLogin() {
        assertTrue(launch() instanceof MainActivity);
        assertEquals(LoginActivity.class, follow().getClass());
        assertTrue(find(R.id.et_account).isShown());
    }
}
