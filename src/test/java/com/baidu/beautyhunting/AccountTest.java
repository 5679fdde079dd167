/*
 * Drives the real activities under Robolectric against the test server of ServerTest, checking
 * both the views and the server's Store. Robolectric never launches a started activity by itself,
 * so next() takes the intent a screen queued and builds that activity by hand. Each screen must
 * therefore be taken in the order it was started. signIn registers the user on the server before
 * clicking, so the login finishes without the profile form.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.beautyhunting.ui.NiceFragment;
import com.baidu.beautyhunting.ui.SettingsFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.widget.OnceDialog;
import com.weibo.sdk.android.WeiboStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * Sign-in and the account: signing in through the login screen and its stand-ins,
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
        // The nickname is stored on the server before the click, so the name on the menu card can
        // only have come from the server's reply.
        signIn(main, "Old friend");
        assertEquals("Old friend", menuName(main.get()));
    }

    @Test
    public void aNewBaiduUserCompletesTheProfileAndTheServerRegistersThem() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        LoginEntryActivity login = openLogin(main);
        // This button's account is new to the server, so the login screen starts the profile form
        // instead of finishing; the wait polls until that intent is queued.
        login.findViewById(R.id.login_with_baidu).performClick();
        assertTrue(MainScreen.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Only peeked, so next() below can still consume it; its id extra and this same intent are
        // reused for the lookup and for receiveResult.
        Intent asked = shadowOf(login).peekNextStartedActivity();
        final EditPersonalInfoActivity profile = next(login, EditPersonalInfoActivity.class).get();
        EditText nickname = (EditText) profile.findViewById(R.id.edit_nickname);
        // The form arrives pre-filled with a generated nickname starting with bd_.
        assertTrue(nickname.getText().toString().startsWith("bd_"));
        nickname.setText("Newcomer");
        ((RadioButton) profile.findViewById(R.id.female_radio)).setChecked(true);
        profile.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> profile.isFinishing()));
        // The intent's id extra is the name the server registered the new user under.
        Store.User user = server.store().userByName(asked.getStringExtra("id"));
        assertEquals("Newcomer", user.nickName);
        // The checked female_radio is stored as sex "0"; users created by signIn get "1".
        assertEquals("0", user.sex);
        // Robolectric delivers no activity results on its own, so the profile's result code is
        // handed to the login screen by hand, and only then does it finish.
        shadowOf(login).receiveResult(asked, shadowOf(profile).getResultCode(), null);
        assertTrue(login.isFinishing());
        // main was paused by openLogin; it is resumed before the menu is read, as on returning to
        // it.
        main.resume();
        assertEquals("Newcomer", menuName(main.get()));
    }

    @Test
    public void loggingOutInSettingsBringsBackTheLoginButtonAndGatedActionsAskToSignIn() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        signIn(main, "Old friend");
        final BeautyHunting home = main.get();
        // The menu's right title button opens settings; the fragment switch passes through the
        // looper, hence the wait.
        home.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> home.activeFragment instanceof SettingsFragment));
        home.activeFragment.getView().findViewById(R.id.settings_logout).performClick();
        // Logout asks for confirmation first; the positive button logs out at once, so the
        // identity check needs no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(IdentityManager.getInstance(home).isValid());
        final View loginButton = home.menuFragment.getView().findViewById(R.id.login_btn);
        assertTrue(MainScreen.waitFor(() -> loginButton.getVisibility() == View.VISIBLE));
        assertTrue(home.activeFragment instanceof NiceFragment);
        // Action 102 with Lily and uid 10002 opens a user's home page, as the profile test shows;
        // while logged out it must start the login screen, which next() checks by class.
        home.getContentFragment().getDispatcher().onAction(102, 0, "Lily", "10002");
        next(home, LoginEntryActivity.class);
    }

    @Test
    public void aTokenTheServerNoLongerTakesBringsUpTheReloginDialogWhichOpensTheLoginScreen() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        // The same account signs in on another phone: the server keeps that phone's token.
        signIn(main, "Old friend").token = "token-of-another-phone";
        BeautyHunting home = main.get();
        // This tab talks to the server, which now refuses the old token; a OnceDialog then
        // appears, and its positive button must start the login screen.
        home.findViewById(R.id.select_option_attention).performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnceDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        next(home, LoginEntryActivity.class);
    }

    @Test
    public void myProfileEditsReachTheServerAndShowOnMyHomePageAndTheMenu() throws Exception {
        ActivityController<BeautyHunting> main = MainScreen.start();
        final Store.User me = signIn(main, "Old friend");
        final BeautyHunting home = main.get();
        // The avatar opens the user's own home; once it shows the name, its title button starts
        // UserProfileActivity.
        home.menuFragment.getView().findViewById(R.id.user_avatar).performClick();
        assertTrue(MainScreen.waitFor(() -> "Old friend".equals(homeName(home))));
        home.activeFragment.getView().findViewById(R.id.title_button_right).performClick();
        // Peeked, not consumed, so next() can build the profile and receiveResult can later answer
        // this same intent.
        Intent asked = shadowOf(home).peekNextStartedActivity();
        ActivityController<UserProfileActivity> turned = next(home, UserProfileActivity.class);
        UserProfileActivity profile = turned.get();
        // main is paused as it would be behind the profile screen.
        main.pause();
        // The first press on the title button switches the page into editing; after the fields
        // change, a second press saves.
        profile.findViewById(R.id.title_button_right).performClick();
        field(profile, R.id.nick_name).setText("New name");
        field(profile, R.id.signature).setText("Back from the sea");
        field(profile, R.id.gender).performClick();
        // In the gender dialog btn2 is the choice the server stores as sex "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        field(profile, R.id.birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1991, 5, 7) is June 7th, saved as 1991-06-07.
        date.updateDate(1991, 5, 7);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        profile.findViewById(R.id.title_button_right).performClick();
        // The save reaches the server off the main thread, so the test waits for the stored
        // signature before checking the other fields.
        assertTrue(MainScreen.waitFor(() -> "Back from the sea".equals(me.signature)));
        assertEquals("New name", me.nickName);
        assertEquals("0", me.sex);
        assertEquals("1991-06-07", me.birth);
        // RESULT_OK is what the home screen is later handed through receiveResult.
        assertTrue(MainScreen.waitFor(() -> shadowOf(profile).getResultCode() == Activity.RESULT_OK));
        // Turned after saving, the page keeps what was saved: with nothing changed the button only
        // ends editing, and a later save keeps her sex.
        android.os.Bundle saved = new android.os.Bundle();
        // Torn down as on a rotation; a new activity is then built from the same intent and the
        // saved bundle.
        turned.saveInstanceState(saved).pause().stop().destroy();
        UserProfileActivity again = Robolectric.buildActivity(UserProfileActivity.class, profile.getIntent()).setup(saved).get();
        again.findViewById(R.id.title_button_right).performClick();
        assertFalse(field(again, R.id.signature).isEnabled());
        // The second press opens editing again, and the third saves a signature-only change.
        again.findViewById(R.id.title_button_right).performClick();
        field(again, R.id.signature).setText("Back from the hills");
        again.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> "Back from the hills".equals(me.signature)));
        assertEquals("0", me.sex);
        // Handing back RESULT_OK and resuming main must leave both the home page and the menu
        // showing the new name.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        main.resume();
        assertTrue(MainScreen.waitFor(() -> "New name".equals(homeName(home))));
        assertEquals("New name", menuName(home));
        // Another user's profile only shows.
        home.getContentFragment().getDispatcher().onAction(102, 0, "Lily", "10002");
        assertTrue(MainScreen.waitFor(() -> "Lily".equals(homeName(home))));
        home.activeFragment.getView().findViewById(R.id.title_button_right).performClick();
        UserProfileActivity lily = next(home, UserProfileActivity.class).get();
        assertEquals(View.INVISIBLE, lily.findViewById(R.id.title_button_right).getVisibility());
        assertFalse(field(lily, R.id.nick_name).isEnabled());
    }

    /**
     * Signs in from the menu's login button with this phone's Weibo account, which the server
     * already knows as nick; returns that user.
     */
    Store.User signIn(ActivityController<BeautyHunting> main, String nick) throws Exception {
        // The sign-in helper gives this phone's account uid; registering it with sex "1" before
        // the click makes the server know the user, so no profile form appears.
        String weiboUid = WeiboStandIn.signIn(main.get(), "YOUR_WEIBO_APP_KEY").getString("uid");
        Store.User user = server.store().register(weiboUid, nick, "1");
        final LoginEntryActivity login = openLogin(main);
        login.findViewById(R.id.login_with_sina).performClick();
        // The login screen finishing is the sign that the login completed.
        assertTrue(MainScreen.waitFor(() -> login.isFinishing()));
        // openLogin paused main; resuming it lets the next steps act on an active screen.
        main.resume();
        return user;
    }

    /** Opens the login screen from the menu's login button; the main screen goes to the back. */
    static LoginEntryActivity openLogin(ActivityController<BeautyHunting> main) {
        // The home tab is selected before the login button is clicked; the login screen is then
        // built from the queued intent.
        main.get().findViewById(R.id.tab_home).performClick();
        main.get().findViewById(R.id.login_btn).performClick();
        LoginEntryActivity login = next(main.get(), LoginEntryActivity.class).get();
        // Pausing main matches the login screen covering it; signIn and the new-user test resume
        // it afterwards.
        main.pause();
        return login;
    }

    static String menuName(BeautyHunting main) {
        return ((TextView) main.menuFragment.getView().findViewById(R.id.user_name)).getText().toString();
    }

    static String homeName(BeautyHunting main) {
        // Null unless a UserHomeFragment is active, so waits on the name keep polling through
        // fragment switches instead of reading another page's views.
        View page = main.activeFragment instanceof UserHomeFragment ? main.activeFragment.getView() : null;
        return page == null ? null : ((TextView) page.findViewById(R.id.user_name)).getText().toString();
    }

    static EditText field(Activity profile, int row) {
        // Each profile row is a container whose editable text is its info_content child; row is
        // the row's id, not the field's.
        return (EditText) profile.findViewById(row).findViewById(R.id.info_content);
    }

    /** The activity from started next, set up. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Consumes the queued intent, so a later peek or next sees the one after it; the class
        // check fails the test when another screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the activity comes back
        // fully shown.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
