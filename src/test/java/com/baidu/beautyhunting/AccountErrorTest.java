package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.weibo.sdk.android.WeiboStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in's error paths: a cancelled sign-in and an empty nickname show the code's
 * own messages and leave the user logged out. Alone in its class: the app's toast queue is static
 * and keeps the toasts of an earlier test in the same JVM.
 */
public class AccountErrorTest extends ServerTest {

    @Test
    public void aCancelledSignInAndAnEmptyNicknameLeaveTheUserLoggedOut() throws Exception {
        ShadowChoreographer.setPaused(true);
        final LoginEntryActivity login = AccountTest.openLogin(MainScreen.start());
        WeiboStandIn.cancelNext = true;
        login.findViewById(R.id.login_with_sina).performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast(login.getString(R.string.sina_log_cancel))));
        assertFalse(login.isFinishing());
        int users = server.store().users().size();
        login.findViewById(R.id.login_with_qq).performClick();
        assertTrue(MainScreen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        final EditPersonalInfoActivity profile = AccountTest.next(login, EditPersonalInfoActivity.class).get();
        profile.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast(login.getString(R.string.require_name))));
        MainScreen.settle();
        assertFalse(profile.isFinishing());
        assertEquals(users, server.store().users().size());
        assertFalse(IdentityManager.getInstance(login).isValid());
    }
}
