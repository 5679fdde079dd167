/*
 * Starts the main screen without signing in and fires dispatcher action 102 with a name and an id.
 * The expected result is a started LoginEntryActivity, while the active fragment stays the hall's
 * NiceFragment.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.beautyhunting.ui.NiceFragment;

import org.junit.Test;

/**
 * Actions that open a user page need a sign-in: without one the login screen opens.
 */
public class SignInGateTest extends ServerTest {

    @Test
    public void aUserPageNeedsASignIn() throws Exception {
        BeautyHunting main = MainScreen.start().get();
        main.getContentFragment().getDispatcher().onAction(102, 0, "Lily", "10002");
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginEntryActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(main.activeFragment instanceof NiceFragment);
    }
}
