/*
 * Drives the app against the stub server through its ranking pages. startOnRankings signs in, sets
 * the store's tag id so the app opens on the ranking list, and openSquare taps one of its five
 * squares and returns whichever fragment becomes active once that fragment's model holds items;
 * uids reads that model's user ids in list order. Most tests chain these helpers, then check an
 * order of users or photos, a click that swaps the active fragment, or a change in the server's
 * store such as a kiss. The help and welfare tests start in the hall instead and check text the
 * server sends.
 */
package com.baidu.beautyhunting;

import static com.baidu.beautyhunting.DiscoverTest.model;
import static com.baidu.beautyhunting.DiscoverTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.model.WallItem;
import com.baidu.beautyhunting.ui.BaseListFragment;
import com.baidu.beautyhunting.ui.HelpFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.RankListFragment;
import com.baidu.beautyhunting.ui.RegionListFragment;
import com.baidu.beautyhunting.ui.StarListFragment;
import com.baidu.beautyhunting.ui.TopPhotoFragment;
import com.baidu.beautyhunting.ui.TopUserFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Rankings and the pages they open: the ranking squares, a category's ranked users
 * and photos, the region grid, the beauty stars, the level help and the welfare page.
 */
public class RankingTest extends ServerTest {

    /** Signs in and starts on the ranking list, which the server's rank 2 picks as first screen. */
    static BeautyHunting startOnRankings(stubserver.AppServer server) throws Exception {
        MainScreen.signIn();
        // The tag id must be set before start, since the assertion on the next lines checks which
        // fragment the app chose as its first screen.
        server.store().setTagId(2);
        final BeautyHunting main = MainScreen.start().get();
        assertTrue(main.activeFragment instanceof RankListFragment);
        assertTrue(MainScreen.waitFor(() -> shows(main.activeFragment, 5)));
        return main;
    }

    /** Taps square n (0-4: 魅力榜, 土豪榜, 热门美图, 地区榜, 美女大赛) of the ranking list. */
    static BaseListFragment openSquare(BeautyHunting main, int n) throws Exception {
        // The pull-to-refresh widget wraps the real ListView, so the adapter is reached through
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) main.activeFragment.getView()
                .findViewById(R.id.pullto_refresh_list)).getRefreshableView();
        // Squares 0 and 1 sit in the first row after the headers, squares 2 to 4 in the second;
        // for n = 3 this builds the row at header count + 1, and the array below picks
        // row_left_up.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + (n < 2 ? 0 : 1), null, list);
        // Squares 1 and 2 both map to row_right, but on different rows, so they are different
        // buttons.
        row.findViewById(new int[] {R.id.row_left, R.id.row_right, R.id.row_right, R.id.row_left_up,
                R.id.row_left_down}[n]).performClick();
        // The click replaces the active fragment, so it is read only after the click; waiting for
        // a non-empty model means the page's first load has come back from the server.
        final BaseListFragment page = main.activeFragment;
        assertTrue(MainScreen.waitFor(() -> page.getView() != null && model(page) != null && model(page).getCount() > 0));
        return page;
    }

    private static String[] uids(BaseListFragment page) throws Exception {
        // The array is sized once from the model's count, so a model that grows during the loop is
        // not followed.
        String[] uids = new String[model(page).getCount()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = model(page).getItem(i).getUid();
        }
        return uids;
    }

    @Test
    public void rankTwoStartsOnTheRankingListWhoseSquaresOpenTheirLists() throws Exception {
        BeautyHunting main = startOnRankings(server);
        assertTrue(openSquare(main, 0) instanceof TopUserFragment);
    }

    @Test
    public void theCharmListRanksUsersByTheGiftsInTheStoreAndAUserOpensHisHome() throws Exception {
        final BeautyHunting main = startOnRankings(server);
        final BaseListFragment ranking = openSquare(main, 0);
        // seed-gifts.json: three gifts to Demo, one to Lily; ties keep the store's order.
        assertEquals("10001,10002,10003,10004,10005,10006", String.join(",", uids(ranking)));
        ListView list = ((PullToRefreshListView) ranking.getView().findViewById(R.id.top_user_list)).getRefreshableView();
        // getView builds a fresh row for the first data position, and clicking its avatar is
        // enough to open that user's home.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.top_user_avatar).performClick();
        assertTrue(main.activeFragment instanceof UserHomeFragment);
    }

    @Test
    public void theDailyAndTotalTabsSlideAwayScrollingDownAndComeBackScrollingUp() throws Exception {
        final BeautyHunting main = startOnRankings(server);
        final BaseListFragment ranking = openSquare(main, 0);
        View tabs = ranking.getView().findViewById(R.id.rank_tab_bar);
        // Two rounds show that hiding and showing repeat rather than working only once; settle
        // runs after each call so the visibility is read after the change has taken effect.
        for (int round = 0; round < 2; round++) {
            ranking.onScrollIdle();
            MainScreen.settle();
            assertEquals(View.VISIBLE, tabs.getVisibility());
            ranking.onScrollStart();
            MainScreen.settle();
            assertEquals(View.GONE, tabs.getVisibility());
        }
    }

    @Test
    public void aPhotoCategoryShowsItsPhotosByLikesToLikeAndOpen() throws Exception {
        final BeautyHunting main = startOnRankings(server);
        BaseListFragment wall = openSquare(main, 2);
        assertTrue(wall instanceof TopPhotoFragment);
        // The wall is sorted by likes, so 20025 leads.
        assertEquals("20025", model(wall).getItem(0).getMid());
        // The cell for position 1 is built directly from the wall item; the kiss below is checked
        // against 20023, the photo at that position.
        View cell = ((WallItem) model(wall).getItem(1)).createCellView(LayoutInflater.from(main), null, 1);
        cell.findViewById(R.id.kiss_count).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().hasKissed("10001", "20023")));
        cell.findViewById(R.id.cell_image).performClick();
        assertTrue(main.activeFragment instanceof PhotoFlowFragment);
    }

    @Test
    public void theRegionGridListsTheUsersRegionsAndACellShowsThatRegionsPhotos() throws Exception {
        final BeautyHunting main = startOnRankings(server);
        BaseListFragment regions = openSquare(main, 3);
        assertTrue(regions instanceof RegionListFragment);
        // The grid is the list view inside the star_gridlist container.
        GridView grid = (GridView) regions.getView().findViewById(R.id.star_gridlist).findViewById(android.R.id.list);
        assertEquals(6, model(regions).getCount());
        assertEquals("Shanghai", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.rank_nav_name)).getText().toString());
        // A null view is passed because only the position is needed to open that region's photos.
        grid.performItemClick(null, 0, 0);
        final BaseListFragment photos = main.activeFragment;
        assertTrue(photos instanceof TopPhotoFragment);
        assertTrue(MainScreen.waitFor(() -> shows(photos, 6)));
    }

    @Test
    public void rankThreeStartsOnTheStarsRankedByFansWhoOpenTheirHomes() throws Exception {
        MainScreen.signIn();
        server.store().setTagId(3);
        final BeautyHunting main = MainScreen.start().get();
        assertTrue(main.activeFragment instanceof StarListFragment);
        assertTrue(MainScreen.waitFor(() -> shows(main.activeFragment, 4)));
        // On rank 3 the stars are ordered by fans, and 10001, the signed-in user, is not among
        // them.
        assertEquals("10002,10003,10004,10005", String.join(",", uids(main.activeFragment)));
        ((GridView) main.activeFragment.getView().findViewById(R.id.star_gridlist).findViewById(android.R.id.list))
                .performItemClick(null, 0, 0);
        assertTrue(main.activeFragment instanceof UserHomeFragment);
    }

    @Test
    public void theLevelLabelsOfMyHomeOpenTheServersHelpText() throws Exception {
        final BeautyHunting main = startInHall();
        main.menuFragment.getView().findViewById(R.id.user_avatar).performClick();
        // fans_level is looked up from the root view rather than from the fragment's own view, and
        // the wait covers the home page still loading.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment.getView() != null
                && main.activeFragment.getView().getRootView().findViewById(R.id.fans_level) != null));
        main.activeFragment.getView().getRootView().findViewById(R.id.fans_level).performClick();
        final BaseListFragment help = main.activeFragment;
        assertTrue(help instanceof HelpFragment);
        assertTrue(MainScreen.waitFor(() -> help.getView() != null && ((TextView) help.getView()
                .findViewById(R.id.level_help)).getText().toString().startsWith("粉丝等级")));
    }

    @Test
    public void theWelfareRowShowsTheServersPageInTheWebScreen() throws Exception {
        final BeautyHunting main = startInHall();
        ListView rows = (ListView) main.findViewById(R.id.menu_list);
        // The menu row's position is the same constant the main activity uses for the welfare
        // page.
        rows.performItemClick(rows.getChildAt(BeautyHunting.FRAGMENT_WELFARE), BeautyHunting.FRAGMENT_WELFARE, 0);
        // The welfare row starts a separate activity rather than swapping a fragment, so its
        // intent is used to build the web screen.
        Intent web = shadowOf(main).getNextStartedActivity();
        FaceSearchActivity screen = Robolectric.buildActivity(FaceSearchActivity.class, web).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        try (InputStream in = new URL(url).openConnection(proxy).getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("宅男福利"));
        }
    }
}
