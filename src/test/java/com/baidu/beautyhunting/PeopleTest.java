/*
 * Drives the people pages end to end under Robolectric, against the `server` field and the
 * `startInHall`/`hallList` helpers that `ServerTest` supplies. Each test starts in the hall and
 * moves on through menu rows, clicks or a dispatcher action. It then checks what the screens show
 * against the server's store and its `PeopleApi` and `GiftApi` areas. Pages fill in later, so
 * checks poll with `MainScreen.waitFor` or follow `MainScreen.settle`, and `shown()` waits for the
 * active fragment's view before any lookup. The static helpers at the end open menu rows, unwrap
 * pull-to-refresh lists, count data rows and search the request records.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.ui.FansFragment;
import com.baidu.beautyhunting.ui.FansFragment2;
import com.baidu.beautyhunting.ui.FollowFragment2;
import com.baidu.beautyhunting.ui.GiftListFragment;
import com.baidu.beautyhunting.ui.HelpFragment;
import com.baidu.beautyhunting.ui.InviteFragment;
import com.baidu.beautyhunting.ui.InviteSearchFragment;
import com.baidu.beautyhunting.ui.NearByFragment;
import com.baidu.beautyhunting.ui.NiceBrandViewHolder;
import com.baidu.beautyhunting.ui.NiceFragment;
import com.baidu.beautyhunting.ui.PrivmsgFragment;
import com.baidu.beautyhunting.ui.SearchFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.ui.VisitorFragment;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.n;
import com.weibo.sdk.android.WeiboStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GiftApi;
import stubserver.PeopleApi;

/**
 * People: user home pages, the relationship lists, nearby people, the shake, user
 * search and inviting friends.
 */
public class PeopleTest extends ServerTest {

    /**
     * Takes the hall's first data row and reads its uid from the view holder before clicking the
     * avatar, so every later check refers to that same user; the visit must then show up among
     * that user's visitors as 10001, the signed-in test user.
     */
    @Test
    public void anAvatarInTheHallOpensThatUsersHomeWithItsPhotosAndRecordsTheVisit() throws Exception {
        final BeautyHunting main = startInHall();
        ListView list = hallList(main);
        View cell = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        final String uid = ((NiceBrandViewHolder) cell.getTag()).userId;
        cell.findViewById(R.id.nice_head_pic).performClick();
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        final View home = shown(main);
        assertTrue(MainScreen.waitFor(() -> server.store().user(uid).nickName.equals(text(home, R.id.user_name))));
        assertTrue(server.area(PeopleApi.class).visitors(uid).contains("10001"));
        // Two photos a row.
        final ListView photos = ((PullToRefreshListView) home.findViewById(R.id.user_home_list)).getRefreshableView();
        // Photos sit two per list row, so the row count is the photo count rounded up once headers
        // and footers are subtracted: 5 photos give (5 + 1) / 2 = 3 rows, 4 photos give 5 / 2 = 2.
        assertTrue(MainScreen.waitFor(() -> photos.getAdapter().getCount() - photos.getHeaderViewsCount() - photos.getFooterViewsCount() == (server.store().photoCount(uid) + 1) / 2));
        home.findViewById(R.id.my_brands).performClick();
        // The brands tab is checked only by the request it sends, matched on its path and on the
        // viewed user's to_uid parameter.
        assertTrue(MainScreen.waitFor(() -> requested("brand/getmybrand.php", "to_uid=" + uid)));
        home.findViewById(R.id.private_message).performClick();
        assertTrue(main.activeFragment instanceof PrivmsgFragment);
    }

    /**
     * Reaches the page for user 10002, Lily, by calling the dispatcher's onAction with code 102
     * from the hall page rather than by a click.
     */
    @Test
    public void anotherUsersHomeUnfollowsOnlyAfterTheConfirmationAndSendsGifts() throws Exception {
        final BeautyHunting main = startInHall();
        main.getContentFragment().getDispatcher().onAction(102, BeautyHunting.PAGE_NICE, "Lily", "10002");
        final View home = shown(main);
        // 10001 already follows 10002 in the store, so the follow label starts as 取消; waiting for
        // it also makes sure the user data has arrived before the level and gift checks below.
        assertTrue(MainScreen.waitFor(() -> "取消".equals(text(home, R.id.follow_user))));
        assertEquals(View.GONE, home.findViewById(R.id.change_avatar).getVisibility());
        // Her levels from the store: 4 likes on her photos and 3 fans are level 2 each.
        assertEquals(main.getString(R.string.star_level, 2), text(home, R.id.star_level));
        assertEquals(main.getString(R.string.fans_level, 2), text(home, R.id.fans_level));
        // The gifts tab counts the roses she received in the store.
        home.findViewById(R.id.my_gift).performClick();
        ListView gifts = ((PullToRefreshListView) home.findViewById(R.id.user_home_list)).getRefreshableView();
        View line = gifts.getAdapter().getView(gifts.getHeaderViewsCount(), null, gifts);
        // The expected value is asked of `GiftApi.count` for 10002 and rose, so the check follows
        // whatever the store holds rather than a fixed number.
        assertEquals(String.valueOf(server.area(GiftApi.class).count(null, "10002", "rose", 0)), text(line, R.id.received_rose));
        home.findViewById(R.id.follow_user_button).performClick();
        // Unfollowing goes through a confirmation dialog; the negative button must leave the
        // follow in place, and `settle()` lets any queued work run before the store is read.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.negativeButton).performClick();
        MainScreen.settle();
        assertTrue(server.store().isFollowing("10001", "10002"));
        // The second tap, confirmed with the positive button, removes the follow and flips the
        // label; the third tap is not confirmed yet must follow her again.
        home.findViewById(R.id.follow_user_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(MainScreen.waitFor(() -> "关注".equals(text(home, R.id.follow_user))));
        assertFalse(server.store().isFollowing("10001", "10002"));
        home.findViewById(R.id.follow_user_button).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().isFollowing("10001", "10002")));
        home.findViewById(R.id.gift_button).performClick();
        assertTrue(main.activeFragment instanceof GiftListFragment);
    }

    /**
     * Opens the signed-in user's own home from the menu's avatar, where the owner controls differ
     * from another user's page and viewing oneself must not be recorded as a visit.
     */
    @Test
    public void myCardInTheMenuOpensMyOwnHomeWithTheProfileAndLevelHelp() throws Exception {
        final BeautyHunting main = startInHall();
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(R.id.user_avatar).performClick();
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        final View home = shown(main);
        // Waiting for `change_avatar` to become visible also waits for the owner data to load,
        // after which the hidden follow and message buttons can be checked directly.
        assertTrue(MainScreen.waitFor(() -> home.findViewById(R.id.change_avatar).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(R.id.follow_user_button).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.private_message).getVisibility());
        assertFalse(server.area(PeopleApi.class).visitors("10001").contains("10001"));
        home.findViewById(R.id.title_button_right).performClick();
        // Robolectric only records started activities, so the profile intent is read from the
        // shadow and must carry user_id 10001.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("user_id"));
        home.findViewById(R.id.star_level).performClick();
        assertTrue(main.activeFragment instanceof HelpFragment);
    }

    @Test
    public void theGoddessFansAndVisitorListsShowTheStoresUsersAndFollowFromThere() throws Exception {
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_MY_FANS);
        assertTrue(main.activeFragment instanceof FansFragment2);
        final ListView myFans = likeList(shown(main));
        // `rows()` leaves out header and footer views, so it can equal the store's follower count
        // for 10001 directly.
        assertTrue(MainScreen.waitFor(() -> rows(myFans) == server.store().followers("10001").size()));
        openMenuRow(main, BeautyHunting.FRAGMENT_GODDESS);
        assertTrue(main.activeFragment instanceof FollowFragment2);
        final GridView goddesses = ((PullToRefreshGridView) shown(main).findViewById(R.id.followed_gridlist)).getRefreshableView();
        assertTrue(MainScreen.waitFor(() -> goddesses.getAdapter().getCount() == server.store().following("10001").size()));
        // The latest goddess first; her row opens her home page, whose fans count opens her fans.
        goddesses.performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        final View home = shown(main);
        assertTrue(MainScreen.waitFor(() -> home.findViewById(R.id.fans).isClickable()));
        home.findViewById(R.id.fans).performClick();
        assertTrue(main.activeFragment instanceof FansFragment);
        final ListView fans = likeList(shown(main));
        // The first goddess is expected to be 10003, so her fans list is compared with the store's
        // followers of 10003.
        assertTrue(MainScreen.waitFor(() -> rows(fans) == server.store().followers("10003").size()));
        View row = fans.getAdapter().getView(0, null, fans);
        assertEquals("Tom", text(row, R.id.name));
        // The row's follow button must make 10001 follow Tom's id 10006 in the store.
        row.findViewById(R.id.list_follow_btn).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().isFollowing("10001", "10006")));
        // The left title button goes back to her home page, whose visitor count opens her
        // visitors; the first visitor row is expected to be Demo.
        shown(main).findViewById(R.id.title_button_left).performClick();
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        shown(main).findViewById(R.id.visitor).performClick();
        assertTrue(main.activeFragment instanceof VisitorFragment);
        final ListView visitors = likeList(shown(main));
        assertTrue(MainScreen.waitFor(() -> rows(visitors) == server.area(PeopleApi.class).visitors("10003").size()));
        assertEquals("Demo", text(visitors.getAdapter().getView(0, null, visitors), R.id.name));
    }

    @Test
    public void aUserWithNoFansAfterOneWithFansShowsNone() throws Exception {
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_GODDESS);
        final GridView goddesses = ((PullToRefreshGridView) shown(main).findViewById(R.id.followed_gridlist)).getRefreshableView();
        assertTrue(MainScreen.waitFor(() -> goddesses.getAdapter().getCount() > 0));
        // Mei's fans are Tom and Demo; Tom's row opens his home page, and he has no fans.
        goddesses.performItemClick(null, 0, 0);
        final View home = shown(main);
        assertTrue(MainScreen.waitFor(() -> home.findViewById(R.id.fans).isClickable()));
        home.findViewById(R.id.fans).performClick();
        final ListView fans = likeList(shown(main));
        // Two rows, Mei's two fans, with Tom at position 0.
        assertTrue(MainScreen.waitFor(() -> rows(fans) == 2));
        fans.performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        // Checked in the store first, so the empty list below shows that Tom has no fans, not that
        // his list failed to load.
        assertTrue(server.store().followers("10006").isEmpty());
        final View tomHome = shown(main);
        // The null check guards the poll while the new home view is still being built; the name
        // check waits until Tom's data has arrived.
        assertTrue(MainScreen.waitFor(() -> tomHome.findViewById(R.id.user_name) != null
                && "Tom".equals(text(tomHome, R.id.user_name))));
        tomHome.findViewById(R.id.fans).performClick();
        assertTrue(main.activeFragment instanceof FansFragment);
        // An empty result gives nothing to poll for, so `settle()` runs pending work once and the
        // count must then be 0, not the two rows left over from Mei's fans.
        MainScreen.settle();
        assertEquals(0, rows(likeList(shown(main))));
    }

    @Test
    public void nearbyListsTheUsersNearestFirstWithFollowAndMessage() throws Exception {
        // The location is fixed before startup so the distance order of the five users comes out
        // the same on every run.
        LocationClient.setFixedLocation(40.056885, 116.307689);
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_NEARBY);
        assertTrue(main.activeFragment instanceof NearByFragment);
        final ListView list = ((PullToRefreshListView) shown(main).findViewById(R.id.near_by_list)).getRefreshableView();
        // The shake row, then five users.
        assertTrue(MainScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 6));
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            // `i + 1` skips the shake row at position 0.
            names[i] = text(list.getAdapter().getView(i + 1, null, list), R.id.near_by_name);
        }
        assertEquals("[Lily, Xiao, Mei, Yan, Tom]", java.util.Arrays.toString(names));
        // Position 2 is the second user, Xiao, whose id 10005 the follow must reach.
        View xiao = list.getAdapter().getView(2, null, list);
        xiao.findViewById(R.id.near_by_follow).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().isFollowing("10001", "10005")));
        xiao.findViewById(R.id.near_by_msg).performClick();
        assertTrue(main.activeFragment instanceof PrivmsgFragment);
    }

    @Test
    public void nearbyRowsShowEachUsersAgeFromHerBirthday() throws Exception {
        LocationClient.setFixedLocation(40.056885, 116.307689);
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_NEARBY);
        final ListView list = ((PullToRefreshListView) shown(main).findViewById(R.id.near_by_list)).getRefreshableView();
        assertTrue(MainScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 6));
        // Lily, nearest, was born in 1993.
        View lily = list.getAdapter().getView(1, null, list);
        assertEquals("Lily", text(lily, R.id.near_by_name));
        // The expected age is the running year minus 1993, so the check holds in any year.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1993), text(lily, R.id.near_by_age));
    }

    @Test
    public void shakingOnTheNearbyPageFindsARandomBeautyAndOpensHerHome() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered with the shadow sensor manager before the app starts, so
        // `getDefaultSensor` returns one for the page and for the events below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_NEARBY);
        final View page = shown(main);
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.near_by_list)).getRefreshableView();
        assertTrue(MainScreen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // The shake row is adapter position 0; after its button is clicked, `settle()` lets the
        // pending work run before any sensor event is sent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.near_by_to_shake).performClick();
        MainScreen.settle();
        // The phone is shaken: the accelerometer's readings swing every 100 ms.
        for (int i = 0; i < 6; i++) {
            // Even steps send (0, 9.8, 0) and odd steps (9, 0.8, 0): x swings between 0 and 9
            // while x + y stays 9.8, and idling the main looper 100 ms after each event moves the
            // clock so the readings are spaced in time.
            float x = i % 2 == 0 ? 0f : 9f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {x, 9.8f - x, 0f}).build());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // `beauty_info` becoming visible means a user was found; her shown name is kept so the
        // home page can be checked against it.
        assertTrue(MainScreen.waitFor(() -> page.findViewById(R.id.beauty_info).getVisibility() == View.VISIBLE));
        String name = text(page, R.id.shake_name);
        page.findViewById(R.id.beauty_info).performClick();
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        final View home = shown(main);
        assertTrue(MainScreen.waitFor(() -> name.equals(text(home, R.id.user_name))));
        // The shake hands on page 0 as the page to return to.
        home.findViewById(R.id.title_button_left).performClick();
        assertTrue(main.activeFragment instanceof NiceFragment);
    }

    @Test
    public void searchFindsUsersByNicknameAndTheGridRecommendsOthers() throws Exception {
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_SEARCH);
        assertTrue(main.activeFragment instanceof SearchFragment);
        final View page = shown(main);
        final GridView grid = (GridView) page.findViewById(R.id.recommend_list);
        // The users 10001 does not follow yet.
        assertTrue(MainScreen.waitFor(() -> grid.getAdapter().getCount() == 3));
        // The right tab opens `InviteFragment` and its left tab returns, so the swap works both
        // ways; the search page's view captured earlier is then used again.
        page.findViewById(R.id.tab_btn_right).performClick();
        assertTrue(main.activeFragment instanceof InviteFragment);
        shown(main).findViewById(R.id.tab_btn_left).performClick();
        assertTrue(main.activeFragment instanceof SearchFragment);
        ((TextView) page.findViewById(R.id.search_keyword)).setText("LY");
        page.findViewById(R.id.do_search).performClick();
        final ListView results = (ListView) page.findViewById(R.id.search_list);
        // Only footer views are subtracted here, and exactly one result must remain.
        assertTrue(MainScreen.waitFor(() -> results.getAdapter().getCount() - results.getFooterViewsCount() == 1));
        assertEquals("Lily", text(results.getAdapter().getView(0, null, results), R.id.name));
        results.performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        // The home page's back returns to the search.
        shown(main).findViewById(R.id.title_button_left).performClick();
        assertTrue(main.activeFragment instanceof SearchFragment);
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndKeepsTheRecommendations() throws Exception {
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_SEARCH);
        final View page = shown(main);
        ((TextView) page.findViewById(R.id.search_keyword)).setText("  ");
        page.findViewById(R.id.do_search).performClick();
        MainScreen.settle();
        GridView grid = (GridView) page.findViewById(R.id.recommend_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Blank keyword of spaces must send no search: with an empty param, `requested` matches
        // any record that holds the search path, so this asserts there is none.
        assertFalse(requested("misc/search.php", ""));
        // A recommended user opens her home page.
        grid.performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        final View home = shown(main);
        // The first recommended user is expected to be Yan.
        assertTrue(MainScreen.waitFor(() -> "Yan".equals(text(home, R.id.user_name))));
    }

    @Test
    public void theInvitePageInvitesWeiboFriendsSendsWeChatTextAndKeepsContactsForLater() throws Exception {
        final BeautyHunting main = startInHall();
        openMenuRow(main, BeautyHunting.FRAGMENT_SEARCH);
        shown(main).findViewById(R.id.tab_btn_right).performClick();
        assertTrue(main.activeFragment instanceof InviteFragment);
        final View page = shown(main);
        page.findViewById(R.id.invite_contact).performClick();
        // The contacts entry only shows the under development toast.
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast("under development")));
        // The size is taken before the tap, so exactly one new entry must appear and the count
        // does not depend on earlier sends.
        int wechat = n.sent.size();
        page.findViewById(R.id.invite_weixin).performClick();
        android.app.AlertDialog targets = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice posts to the timeline (scene 1).
        assertEquals("分享到微信朋友圈", targets.getListView().getAdapter().getItem(0));
        shadowOf(targets).clickOnItem(0);
        assertEquals(wechat + 1, n.sent.size());
        assertEquals(1, n.sent.get(wechat).c_3);
        // The first tap signs in to Weibo, the next opens the invite list of Weibo friends.
        page.findViewById(R.id.invite_weibo).performClick();
        MainScreen.settle();
        page.findViewById(R.id.invite_weibo).performClick();
        assertTrue(main.activeFragment instanceof InviteSearchFragment);
        final ListView friends = (ListView) shown(main).findViewById(R.id.search_list);
        assertTrue(MainScreen.waitFor(() -> friends.getAdapter().getCount() - friends.getFooterViewsCount() > 0));
        // Counted before the tap on the first friend's invite button, which must add exactly one
        // post.
        int posts = WeiboStandIn.posts.size();
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.search_item_btn).performClick();
        assertTrue(MainScreen.waitFor(() -> WeiboStandIn.posts.size() == posts + 1));
        // A keyword searches the Weibo users by nickname.
        ((TextView) shown(main).findViewById(R.id.search_keyword)).setText("lily");
        shown(main).findViewById(R.id.do_search).performClick();
        assertTrue(MainScreen.waitFor(() -> "lily".equals(text(friends.getAdapter().getView(0, null, friends), R.id.name))));
        // The left title button leaves the Weibo friends list for the invite page.
        shown(main).findViewById(R.id.title_button_left).performClick();
        assertTrue(main.activeFragment instanceof InviteFragment);
    }

    /** Whether the app asked the server for path with the parameter param. */
    boolean requested(String path, String param) {
        for (Object r : server.store().records("request")) {
            // Both strings need only appear somewhere in the record's `toString`; an empty param
            // matches every record that contains the path.
            if (r.toString().contains(path) && r.toString().contains(param)) {
                return true;
            }
        }
        return false;
    }

    static void openMenuRow(BeautyHunting main, int row) {
        // The home tab opens the menu, then the `FRAGMENT_` constant is used as the row's position
        // in `menu_list` and as the index passed to `getChildAt`.
        main.findViewById(R.id.tab_home).performClick();
        ListView rows = (ListView) main.findViewById(R.id.menu_list);
        rows.performItemClick(rows.getChildAt(row), row, 0);
    }

    static ListView likeList(View page) {
        return ((PullToRefreshListView) page.findViewById(R.id.like_list)).getRefreshableView();
    }

    static int rows(ListView list) {
        // Counts data rows only: an adapter of 1 header, 5 items and 1 footer gives 7 - 1 - 1 = 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of the shown page, once its transaction has run. */
    static View shown(final BeautyHunting main) throws Exception {
        // Fragment transactions run later, so the view is null right after a switch; callers must
        // call `shown()` again after each navigation to get the new page's view.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment.getView() != null));
        return main.activeFragment.getView();
    }

    static String text(View root, int id) {
        // The id must name a `TextView` under root; if `findViewById` returns null, the cast
        // passes and the `getText` call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
