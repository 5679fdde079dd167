package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weibo.sdk.android.WeiboStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Sign-in and the account (jobs 3-6): signing in through the login screen and its stand-ins,
 * completing the profile of a new user, logging out, editing the profile.
 */
public class AccountTest extends ServerTest {

    /** The progress dialog's star turns for as long as it shows: frames come at the looper's pace. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aKnownWeiboUserSignsInFromTheMenuAndTheCardShowsTheirName() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        // The server already knows the Weibo account of this phone.
        String weiboUid = WeiboStandIn.signIn(main.get(), "YOUR_WEIBO_APP_KEY").getString("uid");
        server.store().register(weiboUid, "Old friend", "0");
        main.get().findViewById(R.id.tab_home).performClick();
        main.get().findViewById(R.id.login_btn).performClick();
        final LoginEntryActivity login = next(main.get(), LoginEntryActivity.class).get();
        main.pause();
        login.findViewById(R.id.login_with_sina).performClick();
        assertTrue(MainScreen.waitFor(() -> login.isFinishing()));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.login_success)));
        main.resume();
        assertEquals("Old friend", ((TextView) main.get().findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aNewBaiduUserCompletesTheProfileAndTheServerRegistersThem() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        main.get().findViewById(R.id.tab_home).performClick();
        main.get().findViewById(R.id.login_btn).performClick();
        LoginEntryActivity login = next(main.get(), LoginEntryActivity.class).get();
        main.pause();
        login.findViewById(R.id.login_with_baidu).performClick();
        assertTrue(MainScreen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent asked = shadowOf(login).peekNextStartedActivity();
        final EditPersonalInfoActivity profile = next(login, EditPersonalInfoActivity.class).get();
        EditText nickname = (EditText) profile.findViewById(R.id.edit_nickname);
        assertTrue(nickname.getText().toString().startsWith("bd_"));
        nickname.setText("Newcomer");
        ((RadioButton) profile.findViewById(R.id.female_radio)).setChecked(true);
        profile.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> profile.isFinishing()));
        Store.User user = server.store().userByName(asked.getStringExtra("id"));
        assertEquals("Newcomer", user.nickName);
        assertEquals("0", user.sex);
        shadowOf(login).receiveResult(asked, shadowOf(profile).getResultCode(), null);
        assertTrue(login.isFinishing());
        main.resume();
        assertEquals("Newcomer", ((TextView) main.get().findViewById(R.id.user_name)).getText().toString());
    }

    /** The activity from started next, set up. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
