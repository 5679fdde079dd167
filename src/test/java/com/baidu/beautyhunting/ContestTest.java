/*
 * Runs the contest screens against the test server. Before opening them it sets up the server's
 * ContestApi area (vote start, votes left) and the store's clock, then checks both the views and
 * what the server recorded. openContest logs Lily in by saving a login reply directly, so no login
 * screen is involved. The app builds the waterfall's cells itself, so names and views find them by
 * searching the view tree for an id. Every screen change and server reply passes through the
 * looper, hence the MainScreen.waitFor polls.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.baidu.beautyhunting.ui.CampaignJoinFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.RankListFragment;
import com.baidu.beautyhunting.ui.ShowRoomFragment2;
import com.baidu.beautyhunting.ui.TopUserFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.widget.EmotionInput;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContestApi;

/**
 * The beauty contest: its entries, countdown and votes, quitting, and its rules page;
 * a past contest's entries;
 * the live show room: its chat and its player, refused a licence.
 */
public class ContestTest extends ServerTest {

    /** Signs in as Lily (10002), whose photo 20001 is in the contest, and opens the contest as a ranking square does (action 121). */
    private static BeautyHunting openContest() throws Exception {
        // Parsed with Gson like a server answer and saved straight into IdentityManager, so the
        // main screen starts already logged in as 10002.
        JSONLoginResponse reply = new Gson().fromJson(
                "{\"status\":0,\"uid\":\"10002\",\"nick_name\":\"Lily\",\"sex\":\"0\"}", JSONLoginResponse.class);
        IdentityManager.getInstance(BeautyApplication.getInstance()).saveLogin(reply, "lily", "token-10002", "sina");
        final BeautyHunting main = MainScreen.start().get();
        MainScreen.settle();
        main.activeFragment.getDispatcher().onAction(121, 0, "选美大赛", null);
        // Waits for the fragment, its waterfall and at least one name, since the entries arrive
        // from the server after the view exists.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof CampaignJoinFragment
                && main.findViewById(R.id.water_fall) != null && !names(main).isEmpty()));
        return main;
    }

    /** The names under the contest's entries, in the order shown. */
    private static List<String> names(BeautyHunting main) {
        List<String> names = new ArrayList<String>();
        for (View v : views(main.findViewById(R.id.water_fall), R.id.campaigner_name, new ArrayList<View>())) {
            names.add(((TextView) v).getText().toString());
        }
        return names;
    }

    /**
     * Depth-first with the parent before its children, so matches come in tree order; into is
     * filled and returned, letting several calls add to one list.
     */
    private static List<View> views(View root, int id, List<View> into) {
        // The root itself is checked, so a view that carries the id is returned as well.
        if (root.getId() == id) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
        return into;
    }

    private static String text(BeautyHunting main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theContestShowsItsEntriesAndCountsDownOnTheServersClock() throws Exception {
        // The server's clock runs three days ahead of the phone's; voting starts in two hours on it.
        server.store().clockOffset = TimeUnit.DAYS.toMillis(3);
        ContestApi contest = server.area(ContestApi.class);
        // voteStart is in seconds while now() is in milliseconds: now()/1000 + 7200 puts the start
        // two hours after the server's time.
        contest.voteStart = server.store().now() / 1000 + 7200;
        final BeautyHunting main = openContest();
        assertEquals(Arrays.asList("Mei", "Lily", "Yan"), names(main));
        // About two hours, less the seconds already gone, shows as 1小时59分; counting on the phone's
        // own clock would add the three days, so this proves the server's clock is used.
        assertTrue(MainScreen.waitFor(() -> text(main, R.id.count_to_vote).equals("距投票开始还有1小时59分")));
        assertEquals("已有4人报名", text(main, R.id.join_count));
        // The first entry's image opens the photo flow.
        views(main.findViewById(R.id.water_fall), R.id.cell_image, new ArrayList<View>()).get(0).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PhotoFlowFragment));
    }

    @Test
    public void aPastContestOfTheBannerListsItsEntriesByVotesAndOneOpensHerHome() throws Exception {
        // The ranking list's charm square first: its page then shows the contest history.
        final BeautyHunting main = RankingTest.startOnRankings(server);
        RankingTest.openSquare(main, 0);
        // Back returns to the ranking list before the square at index 4 is opened.
        main.onBackPressed();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof RankListFragment));
        RankingTest.openSquare(main, 4);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof CampaignJoinFragment
                && main.findViewById(R.id.water_fall) != null && !names(main).isEmpty()));
        // The banner's second page is last winter's contest: the user swipes to it and taps it.
        ViewPager pager = (ViewPager) main.findViewById(R.id.banner).findViewWithTag("banner_pager");
        // false skips the scroll animation, so the page changes at once.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        for (View v : views(pager, R.id.banner_full_img, new ArrayList<View>())) {
            // The pager also keeps neighbouring pages' views, so only the image whose tag equals
            // the current page index is clicked.
            if (Integer.valueOf(pager.getCurrentItem()).equals(v.getTag())) {
                v.performClick();
            }
        }
        // Waits until the fragment's model, read through DiscoverTest.model, holds all four
        // entries.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof TopUserFragment
                && DiscoverTest.model(main.activeFragment).getCount() == 4));
        assertEquals("冬季选美大赛", text(main, R.id.title_text));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.top_user_list)).getRefreshableView();
        List<View> rows = new ArrayList<View>();
        // Three rows are built straight from the adapter, offset past the header rows, and their
        // user_name views collected; the first four collected give the ranked names.
        for (int i = 0; i < 3; i++) {
            views(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), R.id.user_name, rows);
        }
        List<String> shown = new ArrayList<String>();
        for (View v : rows.subList(0, 4)) {
            shown.add(((TextView) v).getText().toString());
        }
        // seed-contest.json: Xiao 50 votes, Yan 41, Mei 33, Lily 20.
        assertEquals(Arrays.asList("Xiao", "Yan", "Mei", "Lily"), shown);
        // The first row's avatar, built fresh from the adapter, opens that user's home.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.top_user_avatar).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof UserHomeFragment));
    }

    @Test
    public void quittingWithdrawsMyEntryAndTheRightButtonGoesToTheRanking() throws Exception {
        final BeautyHunting main = openContest();
        main.findViewById(R.id.btn_quit_election).performClick();
        // Quitting asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ContestApi contest = server.area(ContestApi.class);
        // Lily's entry disappearing from ContestApi shows the withdrawal reached the server.
        assertTrue(MainScreen.waitFor(() -> contest.entry("10002") == null));
        // reload fetches the entries again after the withdrawal; only Mei and Yan remain.
        main.activeFragment.reload();
        assertTrue(MainScreen.waitFor(() -> names(main).equals(Arrays.asList("Mei", "Yan"))));
        main.activeFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof RankListFragment));
    }

    @Test
    public void withNoVotesLeftAVoteTellsSoAndSendsNothing() throws Exception {
        ContestApi contest = server.area(ContestApi.class);
        // Voting opened a minute ago on the server's clock (now()/1000 - 60 seconds), so a refusal
        // cannot come from voting not having started.
        contest.voteStart = server.store().now() / 1000 - 60;
        contest.setVotesLeft("10002", 0);
        final BeautyHunting main = openContest();
        MainScreen.settle();
        // Votes for the first entry in the waterfall.
        views(main.findViewById(R.id.water_fall), R.id.vote_btn, new ArrayList<View>()).get(0).performClick();
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.no_vote_today).equals(ShadowToast.getTextOfLatestToast())));
        // Every recorded request is scanned for the vote endpoint, so the refusal must come from
        // the app before any request.
        for (Object r : server.store().records("request")) {
            assertTrue(!r.toString().contains("talentshow/vote.php"));
        }
    }

    @Test
    public void theIntroPageLoadsTheServersRules() throws Exception {
        MainScreen.signIn();
        final BeautyHunting main = MainScreen.start().get();
        // Opened directly by page index with no transition, skipping any navigation.
        main.showFragment(BeautyHunting.PAGE_ELECTION_INTRO, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> main.findViewById(R.id.elec_intro) != null));
        // Robolectric's WebView only records the URL, so the page is then read from the server
        // over a plain URL stream to check its rules.
        assertEquals(TalentShowUrls.introUrl, shadowOf((WebView) main.findViewById(R.id.elec_intro)).getLastLoadedUrl());
        InputStream in = new URL(TalentShowUrls.introUrl).openStream();
        String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        assertTrue(page.contains("春季选美大赛"));
    }

    @Test
    public void theLiveRoomChatsAndItsPlayerIsRefusedALicence() throws Exception {
        // A phone with an ARM CPU, which the video library supports.
        ShadowBuild.setSupportedAbis(new String[] {"armeabi-v7a"});
        MainScreen.signIn();
        final BeautyHunting main = MainScreen.start().get();
        MainScreen.settle();
        ((ShowRoomFragment2) main.fragments[BeautyHunting.PAGE_SHOW_ROOM]).setRoom("10003", "Mei", true);
        main.showFragment(BeautyHunting.PAGE_SHOW_ROOM, TransitionType.NONE);
        // Room 10003 starts with the two chat messages the server holds.
        assertTrue(MainScreen.waitFor(() -> main.findViewById(R.id.chat_list) != null
                && ((ListView) main.findViewById(R.id.chat_list)).getCount() == 2));
        // The stream is found, but the player's licence check refuses it: the retry button shows.
        assertTrue(MainScreen.waitFor(() -> main.findViewById(R.id.video_retry_button).getVisibility() == View.VISIBLE));
        assertFalse(main.getVideoView().isPlaying());
        EmotionInput input = (EmotionInput) main.findViewById(R.id.emotion_input);
        // Text typed into EmotionInput's content field is sent by btn_commit.
        input.getContentInput().setText("你好");
        input.findViewById(R.id.btn_commit).performClick();
        ContestApi rooms = server.area(ContestApi.class);
        // The server's chat for the room grows to three, the newest sent as uid 10001.
        assertTrue(MainScreen.waitFor(() -> rooms.chat("10003").size() == 3));
        assertEquals("10001", rooms.chat("10003").get(2).uid);
        // The shown list then follows the server's three messages.
        assertTrue(MainScreen.waitFor(() -> ((ListView) main.findViewById(R.id.chat_list)).getCount() == 3));
    }
}
