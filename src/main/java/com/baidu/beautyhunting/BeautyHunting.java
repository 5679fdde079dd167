package com.baidu.beautyhunting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.beautyhunting.model.SmsPayModel;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.ui.BaseListFragment;
import com.baidu.beautyhunting.ui.BlackListFragment;
import com.baidu.beautyhunting.ui.BrandClassFragment;
import com.baidu.beautyhunting.ui.BrandSearchFragment;
import com.baidu.beautyhunting.ui.CampaignJoinFragment;
import com.baidu.beautyhunting.ui.ElectionIntroFragment;
import com.baidu.beautyhunting.ui.FansFragment2;
import com.baidu.beautyhunting.ui.FansFragment;
import com.baidu.beautyhunting.ui.FeedbackFragment;
import com.baidu.beautyhunting.ui.FollowFragment2;
import com.baidu.beautyhunting.ui.FollowFragment;
import com.baidu.beautyhunting.ui.FullScreenImageFragment;
import com.baidu.beautyhunting.ui.GameDetailFragment;
import com.baidu.beautyhunting.ui.GiftListFragment;
import com.baidu.beautyhunting.ui.GiftReceiveFragment;
import com.baidu.beautyhunting.ui.GiftReceiveSecondFragment;
import com.baidu.beautyhunting.ui.GiftSentFragment;
import com.baidu.beautyhunting.ui.HelpFragment;
import com.baidu.beautyhunting.ui.InviteFragment;
import com.baidu.beautyhunting.ui.InviteSearchFragment;
import com.baidu.beautyhunting.ui.KissFragment;
import com.baidu.beautyhunting.ui.MenuFragment;
import com.baidu.beautyhunting.ui.NearByFragment;
import com.baidu.beautyhunting.ui.NiceBrandDetailFragment;
import com.baidu.beautyhunting.ui.NiceFindFragment;
import com.baidu.beautyhunting.ui.NiceFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.PrivateMsgListFragment;
import com.baidu.beautyhunting.ui.PrivmsgFragment;
import com.baidu.beautyhunting.ui.RankListFragment;
import com.baidu.beautyhunting.ui.RegionListFragment;
import com.baidu.beautyhunting.ui.ReplyFragment;
import com.baidu.beautyhunting.ui.SearchFragment;
import com.baidu.beautyhunting.ui.SettingsFragment;
import com.baidu.beautyhunting.ui.ShowRoomFragment2;
import com.baidu.beautyhunting.ui.StarListFragment;
import com.baidu.beautyhunting.ui.TitleBarFragment;
import com.baidu.beautyhunting.ui.TopPhotoFragment;
import com.baidu.beautyhunting.ui.TopUserFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.ui.VisitorFragment;
import com.baidu.beautyhunting.util.LocationHelper;
import com.baidu.beautyhunting.waterfall.NewWaterFallLayout;
import com.slidingmenu.lib.SlidingMenu;

/**
 * The main screen: a sliding menu (MenuFragment) over a content frame that shows one page of
 * fragments[] at a time. Page types, menu rows and indices share one number space: a page's type
 * is its index in fragments[].
 */
public class BeautyHunting extends FragmentActivity {

    // Menu rows, in the menu's order; MenuItemClickListener compares them with the PAGE_* below.
    public static final int FRAGMENT_BEAUTY_HALL = 0;
    public static final int FRAGMENT_FIND = 1;
    public static final int FRAGMENT_RANKING_LIST = 2;
    public static final int FRAGMENT_GODDESS = 3;
    public static final int FRAGMENT_BEAUTY_STAR = 4;
    public static final int FRAGMENT_WELFARE = 5;
    public static final int FRAGMENT_NEARBY = 6;
    public static final int FRAGMENT_SEARCH = 7;
    public static final int FRAGMENT_MY_FANS = 8;
    /** Rows below this are pages the menu may restore at start. */
    public static final int FRAGMENT_COUNT = 9;
    public static final int FRAGMENT_USER_PROFILE = 9;

    public static final int PAGE_NICE = FRAGMENT_BEAUTY_HALL;
    public static final int PAGE_HOME = FRAGMENT_BEAUTY_HALL;
    public static final int PAGE_NICE_FIND = FRAGMENT_FIND;
    public static final int PAGE_HOT = FRAGMENT_FIND;
    public static final int PAGE_RANK_LIST = FRAGMENT_RANKING_LIST;
    public static final int PAGE_LATEST = FRAGMENT_RANKING_LIST;
    public static final int PAGE_FOLLOW = FRAGMENT_GODDESS;
    public static final int PAGE_GODDESS = FRAGMENT_GODDESS;
    public static final int PAGE_STAR_LIST = FRAGMENT_BEAUTY_STAR;
    public static final int PAGE_PROFILE = FRAGMENT_BEAUTY_STAR;
    public static final int PAGE_WELFARE = FRAGMENT_WELFARE;
    public static final int PAGE_NEARBY = FRAGMENT_NEARBY;
    public static final int PAGE_SEARCH = FRAGMENT_SEARCH;
    public static final int PAGE_FANS = FRAGMENT_MY_FANS;
    public static final int TAB_USER_HOME = FRAGMENT_USER_PROFILE;
    public static final int PAGE_PHOTO_FLOW = 10;
    public static final int PAGE_PRIVMSG = 11;
    public static final int PAGE_PRIVMSG_LIST = 12;
    public static final int PAGE_DEVOTE = 13;
    public static final int PAGE_CAMPAIGN_JOIN = 14;
    public static final int PAGE_BRAND_DETAIL = 15;
    public static final int G = 16;
    public static final int PAGE_BRAND_SEARCH = 17;
    public static final int PAGE_REPLY = 18;
    public static final int PAGE_KISS = 19;
    public static final int PAGE_GIFT_RECEIVED = 20;
    public static final int PAGE_GIFT_RECEIVED_SECOND = 21;
    public static final int PAGE_GIFT_SENT = 22;
    public static final int v = 23;
    public static final int PAGE_SETTINGS = v;
    public static final int PAGE_BLACK_LIST = 24;
    public static final int PAGE_FEEDBACK = 25;
    public static final int PAGE_LEVEL_HELP = 26;
    public static final int PAGE_INVITE = 27;
    public static final int PAGE_INVITE_SEARCH = 28;
    public static final int PAGE_FRIEND_SEARCH = PAGE_SEARCH;
    public static final int PAGE_REGION_LIST = 29;
    public static final int N = 30;
    public static final int P = 31;
    public static final int TITLE_BAR = 32;
    public static final int PAGE_FULL_SCREEN_IMAGE = 33;
    public static final int PAGE_GAME_DETAIL = 34;
    public static final int PAGE_SHOW_ROOM = 35;
    public static final int PAGE_ELECTION_INTRO = 36;
    public static final int PAGE_VISITOR = 37;
    public static final int PAGE_TYPE_FOLLOW = 38;
    /** Recommendations open an activity, not a page. */
    public static final int PAGE_RECOMMEND = 39;
    /** Number of slots in fragments[]. */
    static final int PAGE_COUNT = 40;

    public static final int VISITOR_LIST = PAGE_VISITOR;
    public static final int FOLLOW_LIST = PAGE_GODDESS;
    public static final int FANS_LIST = PAGE_FANS;

    public static final int INDEX_USER_HOME = TAB_USER_HOME;
    public static final int INDEX_PHOTO_FLOW = PAGE_PHOTO_FLOW;
    public static final int INDEX_PRIVMSG = PAGE_PRIVMSG;
    public static final int INDEX_GIFT_LIST = PAGE_DEVOTE;
    public static final int INDEX_CAMPAIGN_JOIN = PAGE_CAMPAIGN_JOIN;
    public static final int INDEX_NICE_FIND = PAGE_NICE_FIND;
    public static final int INDEX_NICE_BRAND_DETAIL = PAGE_BRAND_DETAIL;
    public static final int INDEX_BRAND_CLASS = G;
    public static final int INDEX_BRAND_SEARCH = PAGE_BRAND_SEARCH;
    public static final int INDEX_DRAWER_HOME = PAGE_RANK_LIST;
    // The photo feeds a tag search refreshes.
    public static final int INDEX_HOT_FEED = P;
    public static final int INDEX_NEW_FEED = TITLE_BAR;
    public static final int INDEX_TOP_FEED = N;
    public static final int INDEX_TAG_FEED = PAGE_NICE;
    public static final int INDEX_SEARCH_FEED = G;

    public static final int DEFAULT_PAGE_TYPE = FRAGMENT_BEAUTY_HALL;
    public static final int MIN_PAGE_TYPE = FRAGMENT_BEAUTY_HALL;
    public static final int BRAND_PAGE_TYPE = PAGE_BRAND_DETAIL;
    public static final int SHAKE_RETURN_PAGE = PAGE_NEARBY;
    public static final int LOGOUT_RETURN_PAGE = FRAGMENT_BEAUTY_HALL;
    public static final int STAR_SHOW_PAGE = PAGE_LEVEL_HELP;
    // Tabs of the user home page and of the private message page.
    public static final int TAB_MINE = 1;
    public static final int TAB_MINE_CHAT = 2;
    public static final int DEFAULT_TAB = 0;

    final BaseListFragment[] fragments = new BaseListFragment[PAGE_COUNT];
    BaseListFragment activeFragment;
    MenuFragment menuFragment;
    private SlidingMenu slidingMenu;
    private TabBar tabBar;
    private final FragmentActionHandler actionHandler = new FragmentActionHandler(this);
    private final NetworkStatusHandler networkStatusHandler = new NetworkStatusHandler(this);
    private android.telephony.PhoneStateListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUploadType = savedInstanceState.getInt("photo_upload_type", 1);
        }
        // The photo walls load cells this far (times 400 px) beyond the visible area.
        NewWaterFallLayout.scale = getResources().getDisplayMetrics().density;
        createPages();
        slidingMenu = new SlidingMenu(this);
        View content = getLayoutInflater().inflate(R.layout.main, null);
        View menu = getLayoutInflater().inflate(R.layout.menu_frame, null);
        slidingMenu.setContent(content);
        slidingMenu.setMenu(menu);
        slidingMenu.setBackHandler(new SlidingMenuCallback(this));
        slidingMenu.setOnOpenedListener(new SlidingMenuRefreshListener(this));
        setContentView(slidingMenu);
        tabBar = new TabBar(findViewById(R.id.tab_bar));
        findViewById(R.id.tab_home).setOnClickListener(new HomeClickListener(this));
        callStateListener = new CallStateListener(this);
        ((android.telephony.TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        // After a restart the system has brought the menu back already.
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, menuFragment).commit();
        }
        menuFragment.setMessageListener(actionHandler);
        ConnectivityMonitor.getInstance(this).addListener(networkStatusHandler);
        ConnectivityMonitor.getInstance(this).startMonitoring();
        LocationHelper.getInstance().start(this);
        // The gift page's SMS payments report their sent and delivered states here.
        SmsPayModel.registerReceivers(this);
    }

    /** When the system ends the activity, the shown page is kept for MenuFragment to restore once. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("photo_upload_type", photoUploadType);
        if (activeFragment != null) {
            SharedPrefs.getInstance(this);
            SharedPrefs.putInt("last_fragment", activeFragment.getPageType());
            SharedPrefs.commit();
        }
    }

    @Override
    protected void onDestroy() {
        ConnectivityMonitor.getInstance(this).removeListener(networkStatusHandler);
        ((android.telephony.TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, android.telephony.PhoneStateListener.LISTEN_NONE);
        SmsPayModel.unregisterReceivers(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!slidingMenu.handleBack()) {
            super.onBackPressed();
        }
    }

    /** The page at index; null for rows that open no page (welfare, recommendations). */
    BaseListFragment page(int index) {
        return fragments[index];
    }

    /** Makes every page once, each wired to the action dispatcher. */
    private void createPages() {
        for (int i = 0; i < PAGE_COUNT; i++) {
            fragments[i] = createPage(i);
            if (fragments[i] != null) {
                fragments[i].setDispatcher(actionHandler);
            }
        }
    }

    private static BaseListFragment createPage(int index) {
        switch (index) {
            case FRAGMENT_BEAUTY_HALL: return new NiceFragment();
            case PAGE_PRIVMSG: return new PrivmsgFragment();
            case PAGE_PRIVMSG_LIST: return new PrivateMsgListFragment();
            case PAGE_DEVOTE: return new GiftListFragment();
            case PAGE_GIFT_RECEIVED: return new GiftReceiveFragment();
            case PAGE_GIFT_RECEIVED_SECOND: return new GiftReceiveSecondFragment();
            case PAGE_GIFT_SENT: return new GiftSentFragment();
            case PAGE_SHOW_ROOM: return new ShowRoomFragment2();
            case PAGE_NICE_FIND: return new NiceFindFragment();
            case PAGE_RANK_LIST: return new RankListFragment();
            case PAGE_STAR_LIST: return new StarListFragment();
            case PAGE_BRAND_DETAIL: return new NiceBrandDetailFragment();
            case G: return new BrandClassFragment();
            case PAGE_BRAND_SEARCH: return new BrandSearchFragment();
            case PAGE_CAMPAIGN_JOIN: return new CampaignJoinFragment();
            case PAGE_ELECTION_INTRO: return new ElectionIntroFragment();
            case PAGE_REGION_LIST: return new RegionListFragment();
            case N: return new TopUserFragment();
            case P: return new TopPhotoFragment();
            case TITLE_BAR: return new TitleBarFragment();
            case INDEX_USER_HOME: return new UserHomeFragment();
            case PAGE_FOLLOW: return new FollowFragment2();
            case PAGE_FANS: return new FansFragment2();
            case PAGE_VISITOR: return new VisitorFragment();
            case PAGE_TYPE_FOLLOW: return new FollowFragment();
            case PAGE_NEARBY: return new NearByFragment();
            case PAGE_SEARCH: return new SearchFragment();
            case PAGE_INVITE: return new InviteFragment();
            case PAGE_INVITE_SEARCH: return new InviteSearchFragment();
            case v: return new SettingsFragment();
            case PAGE_BLACK_LIST: return new BlackListFragment();
            case PAGE_FEEDBACK: return new FeedbackFragment();
            case PAGE_LEVEL_HELP: return new HelpFragment();
            case PAGE_GAME_DETAIL: return new GameDetailFragment();
            case PAGE_PHOTO_FLOW: return new PhotoFlowFragment();
            case PAGE_REPLY: return new ReplyFragment();
            case PAGE_KISS: return new KissFragment();
            case PAGE_FULL_SCREEN_IMAGE: return new FullScreenImageFragment();
            default: return null;
        }
    }

    /**
     * Shows the page at index in the content frame and closes the menu.
     */
    public void showFragment(int index, TransitionType transition) {
        BaseListFragment fragment = page(index);
        if (fragment == activeFragment && fragment.isAdded()) {
            slidingMenu.c();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (transition == TransitionType.RIGHT_TO_LEFT) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (transition == TransitionType.LEFT_TO_RIGHT) {
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (transition == TransitionType.FADE_IN) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        ft.replace(R.id.content_frame, fragment).commit();
        activeFragment = fragment;
        slidingMenu.c();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    /** Called when a page's enter animation has ended. */
    public void onPageAnimationEnd() {
        tabBar.refresh();
    }

    /** The page shown in the content frame. */
    public BaseListFragment getContentFragment() {
        return activeFragment;
    }

    /**
     * A VIP page: the web screen showing url; action 119 opens it from a list, 116 from elsewhere,
     * which the screen does not tell apart.
     */
    public void openVipPage(String title, String url, boolean fromList) {
        android.content.Intent intent = new android.content.Intent(this, FaceSearchActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /** Request codes of the photo source: the camera (CameraCaptureListener), the album, the upload. */
    private static final int REQUEST_PHOTO_CAMERA = 0;
    private static final int REQUEST_PHOTO_ALBUM = 1;
    private static final int REQUEST_PHOTO_UPLOAD = 2;

    /** upload_type of the picture the photo source gets next (1 photo, 2 avatar, 4 contest entry). */
    private int photoUploadType = 1;

    /**
     * Opens one of the bar's tabs (1 = publish a photo, 2 = change the avatar): the photo source,
     * the camera or the album. A contest entry (showPage(4)) left its type in "camera_output".
     */
    public void openTab(int index) {
        tabBar.refresh();
        SharedPreferences output = getSharedPreferences("camera_output", Context.MODE_PRIVATE);
        photoUploadType = index == 2 ? 2 : output.getInt("upload_type", 1);
        output.edit().remove("upload_type").commit();
        android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.photo_source_dialog);
        dialog.findViewById(R.id.photo_source_camera).setOnClickListener(new CameraCaptureListener(this, dialog));
        dialog.findViewById(R.id.photo_source_album).setOnClickListener(new AlbumPickListener(this, dialog));
        dialog.show();
    }

    // -- pages: hall and menu --

    /** The live show's player; null while no video plays. A ringing call stops it. */
    com.baidu.cyberplayer.core.BVideoView videoView;

    /** Keeps the file the camera writes to, so it survives while the camera app runs. */
    public static void setCameraPhotoPath(BeautyHunting hunting, String path) {
        hunting.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putString("camera_photo_path", path).commit();
    }

    /** The path last given to setCameraPhotoPath, or "" when none. */
    public static String a(Context context) {
        return context.getSharedPreferences("main", Context.MODE_PRIVATE)
                .getString("camera_photo_path", "");
    }

    /** The title bar's home button opens or closes the menu. */
    public void onHomeClicked() {
        toggleMenu();
    }

    public void openDrawer() {
        slidingMenu.showMenu();
    }

    /** Shows a page picked in the menu. */
    public void openFragment(int index, TransitionType transition) {
        showFragment(index, transition);
    }

    /**
     * Same, and reload marks the page to load its content again; useTabBar says whether the page
     * shows the tab bar.
     */
    public void openFragment(int index, TransitionType transition, boolean reload, boolean useTabBar) {
        BaseListFragment fragment = page(index);
        if (reload) {
            fragment.markNeedsReload();
        }
        fragment.setUseTabBar(useTabBar);
        showFragment(index, transition);
    }

    /**
     * Opens the server's web page named key (for example "otaku_welfare") in the web screen, which
     * keeps its own title.
     */
    public void openUrl(String key, String title) {
        android.content.Intent intent = new android.content.Intent(this, FaceSearchActivity.class);
        intent.putExtra("url", AppUrls.apiBaseUrl + key);
        startActivity(intent);
    }

    /** The home page of the user uid, named name. */
    public void openUserProfile(String uid, String name) {
        ((UserHomeFragment) page(INDEX_USER_HOME)).setUser(uid, name, false);
        showFragment(INDEX_USER_HOME, TransitionType.RIGHT_TO_LEFT);
    }

    /** Replies to my photos. */
    public void openComments() {
        showFragment(PAGE_REPLY, TransitionType.RIGHT_TO_LEFT);
    }

    /** Likes my photos got. */
    public void openLikes() {
        showFragment(PAGE_KISS, TransitionType.RIGHT_TO_LEFT);
    }

    /** Gifts I received. */
    public void openGifts() {
        showGiftPage();
    }

    public void showGiftPage() {
        ((GiftReceiveFragment) page(PAGE_GIFT_RECEIVED)).selectNewest();
        showFragment(PAGE_GIFT_RECEIVED, TransitionType.RIGHT_TO_LEFT);
    }

    public void toSettings(View view) {
        showFragment(PAGE_SETTINGS, TransitionType.RIGHT_TO_LEFT);
    }

    /** The login screen. */
    public void openLoginEntry() {
        startActivity(new android.content.Intent(this, LoginEntryActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void gotoLogin() {
        openLoginEntry();
    }

    public void showLogin() {
        openLoginEntry();
    }

    /** Loads the shown page again. */
    public void refreshPage() {
        if (activeFragment != null) {
            activeFragment.reload();
        }
    }

    /** After a sign-in on a page: the menu's user card and the shown page load again. */
    public void refreshHome() {
        menuFragment.requestUserInfoRefresh();
        refreshPage();
    }

    // -- pages: photo --

    /** The Weibo sign-in used by the invite page; made on first use. */
    private com.weibo.sdk.android.b.a_2 weiboAuth;

    /**
     * Back from a page to the page index it was opened from (action 2). With data set (the photo
     * flow's "refresh_fragment" after a delete), that page loads its content again.
     */
    public void showPhotoComment(int index, String text, Object data) {
        if (data != null) {
            page(index).markNeedsReload();
        }
        showFragment(index, TransitionType.LEFT_TO_RIGHT);
    }

    /**
     * Back from a user's home page to page index (action 3); params is the follow state, "fol:"
     * plus the flag and the uid, or null.
     */
    public void reportPhoto(int index, Object params) {
        showPhotoComment(index, null, null);
    }

    /** A tap on the photo closed the photo flow: back to the page that opened it. */
    public void onPhotoFlowClosed(com.baidu.beautyhunting.model.BaseListModel<?, ?> model,
            int position, boolean hasPlaceholder) {
        showPhotoComment(page(PAGE_PHOTO_FLOW).getTabIndex(), null, null);
    }

    /** The full-screen viewer closed on photo position: back to page index. */
    public void selectPage(int index, int position) {
        showFragment(index, TransitionType.LEFT_TO_RIGHT);
    }

    /** The private message list (action 118); back returns to the page it was opened from. */
    public void showCommentList(Boolean autoFocus) {
        page(PAGE_PRIVMSG_LIST).setTabIndex(shownPageIndex());
        showFragment(PAGE_PRIVMSG_LIST, TransitionType.RIGHT_TO_LEFT);
    }

    /** Back from a page the menu opened: the menu shows again. */
    public void goBack() {
        openDrawer();
    }

    public com.weibo.sdk.android.b.a_2 getWeibo() {
        if (weiboAuth == null) {
            weiboAuth = new com.weibo.sdk.android.b.a_2(this,
                    com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY", "http://www.redirect.example"));
        }
        return weiboAuth;
    }

    /** Inviting Weibo friends: the invite search in Weibo mode. */
    public void openWeiboInvite() {
        ((InviteSearchFragment) page(PAGE_INVITE_SEARCH)).setWeiboMode();
        page(PAGE_INVITE_SEARCH).setTabIndex(PAGE_INVITE);
        showFragment(PAGE_INVITE_SEARCH, TransitionType.RIGHT_TO_LEFT);
    }

    // -- pages: social --

    /**
     * Another user's fans: a FansFragment kept beside fragments[], since its page type is PAGE_FANS
     * like the menu's own-fans page; made on first use.
     */
    private FansFragment userFansPage;

    /** Text for the profile page's extra line; null hides the line. */
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    /** The visitors of user uid (named name); back returns to the user home. */
    public void showVisitorPage(String uid, String name) {
        VisitorFragment fragment = (VisitorFragment) page(PAGE_VISITOR);
        fragment.setUserInfo(uid, name);
        fragment.setTabIndex(INDEX_USER_HOME);
        fragment.markNeedsReload();
        showFragment(PAGE_VISITOR, TransitionType.RIGHT_TO_LEFT);
    }

    /** The goddesses user uid follows; back returns to the user home. */
    public void showGoddessPage(String uid, String name) {
        FollowFragment fragment = (FollowFragment) page(PAGE_TYPE_FOLLOW);
        fragment.setUserInfo(uid, name);
        fragment.setTabIndex(INDEX_USER_HOME);
        fragment.markNeedsReload();
        showFragment(PAGE_TYPE_FOLLOW, TransitionType.RIGHT_TO_LEFT);
    }

    /**
     * The fans of user uid: the signed-in user's own fans page, or for anyone else a FansFragment
     * shown in the content frame like a page; back returns to the user home.
     */
    public void showFansPage(String uid, String name) {
        if (android.text.TextUtils.equals(uid, IdentityManager.getInstance(this).getUid())) {
            page(PAGE_FANS).markNeedsReload();
            showFragment(PAGE_FANS, TransitionType.RIGHT_TO_LEFT);
            return;
        }
        if (userFansPage == null) {
            userFansPage = new FansFragment();
            userFansPage.setDispatcher(actionHandler);
        }
        userFansPage.setUserInfo(uid, name);
        userFansPage.setTabIndex(INDEX_USER_HOME);
        userFansPage.markNeedsReload();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.content_frame, userFansPage).commit();
        activeFragment = userFansPage;
        slidingMenu.c();
    }

    /** The blacklist, opened from the settings page. */
    public void showBlacklist() {
        page(PAGE_BLACK_LIST).setTabIndex(PAGE_SETTINGS);
        page(PAGE_BLACK_LIST).markNeedsReload();
        showFragment(PAGE_BLACK_LIST, TransitionType.RIGHT_TO_LEFT);
    }

    /** The feedback form, opened from the settings page. */
    public void showFeedback() {
        page(PAGE_FEEDBACK).setTabIndex(PAGE_SETTINGS);
        showFragment(PAGE_FEEDBACK, TransitionType.RIGHT_TO_LEFT);
    }

    /** The level help (1 fans, 2 star, 3 wealth level), opened from a user home. */
    public void openStarShow(int level) {
        HelpFragment fragment = (HelpFragment) page(PAGE_LEVEL_HELP);
        fragment.setHelpType(level);
        fragment.setTabIndex(INDEX_USER_HOME);
        showFragment(PAGE_LEVEL_HELP, TransitionType.RIGHT_TO_LEFT);
    }

    /** After a logout: every page made so far loads again, and the menu redraws its user card. */
    public void onLoggedOut() {
        for (BaseListFragment fragment : fragments) {
            if (fragment != null) {
                fragment.markNeedsReload();
            }
        }
        if (userFansPage != null) {
            userFansPage.markNeedsReload();
        }
        menuFragment.requestUserInfoRefresh();
    }

    // -- pages: chat, gifts, contests, lists --

    /** Request codes of the photo picks for the chat pages. */
    private static final int REQUEST_CHAT_ALBUM_PHOTO = 201;
    private static final int REQUEST_CHAT_CAMERA_PHOTO = 202;

    /** Gets the path of the photo picked for a chat page; null while no pick runs. */
    private StringCallback chatPhotoCallback;

    /** The live show's video view, made on first use; the show room pages share it. */
    public com.baidu.cyberplayer.core.BVideoView getVideoView() {
        if (videoView == null) {
            videoView = new com.baidu.cyberplayer.core.BVideoView(this);
        }
        return videoView;
    }

    /**
     * Names the chat room the user came from in the window title while show is true (live: a
     * video room); clears it otherwise.
     */
    public void showTitle(String title, boolean show, boolean live) {
        setTitle(show && title != null ? title : "");
    }

    /** The gift page of the signed-in user, opened from the own home page. */
    public void openGiftPage() {
        showGiftPage();
    }

    /** Picks a photo from the album; its file path goes to callback. */
    public void startPrimaryPhotoAction(StringCallback callback) {
        chatPhotoCallback = callback;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CHAT_ALBUM_PHOTO);
    }

    /** Takes a photo with the camera; its file path goes to callback. */
    public void startSecondaryPhotoAction(StringCallback callback) {
        java.io.File dir = new java.io.File(AppUrls.imageBaseUrl);
        if (!dir.exists() && !dir.mkdirs()) {
            com.baidu.beautyhunting.util.ToastQueue.showToast(R.string.sd_error);
            return;
        }
        chatPhotoCallback = callback;
        String path = AppUrls.imageBaseUrl + com.baidu.beautyhunting.util.TimeUtil.getTimestamp() + ".jpg";
        setCameraPhotoPath(this, path);
        android.content.Intent intent = new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new java.io.File(path)));
        startActivityForResult(intent, REQUEST_CHAT_CAMERA_PHOTO);
    }

    /**
     * Hands a chat photo pick to its callback, and the photo source's picture to the filters (or,
     * for an avatar, straight to the preview); an upload done loads my details (a new head), the
     * menu card and the page again. Other results go on as usual.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode == REQUEST_PHOTO_CAMERA || requestCode == REQUEST_PHOTO_ALBUM) {
            String path = requestCode == REQUEST_PHOTO_CAMERA ? a(this) : albumPhotoPath(data);
            if (resultCode == RESULT_OK && path != null && path.length() > 0) {
                android.content.Intent intent = new android.content.Intent(this, photoUploadType == 2
                        ? com.baidu.beautyhunting.media.ImagePreviewActivity.class
                        : com.baidu.beautyhunting.media.MotuActivity.class);
                intent.putExtra("photo_url", path);
                intent.putExtra("upload_type", photoUploadType);
                startActivityForResult(intent, REQUEST_PHOTO_UPLOAD);
            }
            return;
        }
        if (requestCode == REQUEST_PHOTO_UPLOAD) {
            if (resultCode == RESULT_OK) {
                IdentityManager.getInstance(this).updateFromServer(this);
                refreshHome();
            }
            return;
        }
        if (requestCode != REQUEST_CHAT_ALBUM_PHOTO && requestCode != REQUEST_CHAT_CAMERA_PHOTO) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        StringCallback callback = chatPhotoCallback;
        chatPhotoCallback = null;
        if (resultCode != RESULT_OK || callback == null) {
            return;
        }
        String path = requestCode == REQUEST_CHAT_CAMERA_PHOTO ? a(this) : albumPhotoPath(data);
        if (path != null && path.length() > 0) {
            callback.onResult(path);
        }
    }

    /** The file path of the album photo in data, or null. */
    private String albumPhotoPath(android.content.Intent data) {
        android.net.Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        android.database.Cursor cursor = getContentResolver().query(uri,
                new String[] { android.provider.MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Dialog 0 shows while the show room gets the video library ready. */
    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        if (id == 0) {
            android.app.ProgressDialog dialog = new android.app.ProgressDialog(this);
            dialog.setMessage(getString(R.string.video_lib_loading));
            dialog.setCancelable(false);
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    /** The page shown now; list pages opened from it return there. */
    private int shownPageIndex() {
        return activeFragment != null ? activeFragment.getPageType() : DEFAULT_PAGE_TYPE;
    }

    /**
     * Opens a list page by its type: "pic" the photo wall of list reqType (page P), "region" the
     * region grid, and any other type the ranked users of list reqType with the tabs in labels
     * (page N); "election_his" shows a contest's past entries, with the contest id in labels[0].
     */
    public void openPage(String type, String reqType, String title, String[] labels) {
        int from = shownPageIndex();
        if ("pic".equals(type)) {
            TopPhotoFragment wall = (TopPhotoFragment) page(P);
            wall.setTabIndex(from);
            wall.setCategory(reqType, title);
            showFragment(P, TransitionType.RIGHT_TO_LEFT);
        } else if ("region".equals(type)) {
            RegionListFragment regions = (RegionListFragment) page(PAGE_REGION_LIST);
            regions.setTabIndex(from);
            regions.updateQuery(type, reqType, title);
            showFragment(PAGE_REGION_LIST, TransitionType.RIGHT_TO_LEFT);
        } else {
            TopUserFragment users = (TopUserFragment) page(N);
            users.setTabIndex(from);
            users.setTypeAndTitle("election_his".equals(type) ? type : reqType, title, labels);
            showFragment(N, TransitionType.RIGHT_TO_LEFT);
        }
    }

    /** A square of the ranking list: its photos, regions or ranked users. */
    public void openCategory(String type, String reqType, String name, String[] subTypes) {
        openPage(type, reqType, name, subTypes);
    }

    /** A region of the region grid: its list, by type. */
    public void openRegionPage(String type, String reqType, String name, String[] labels) {
        openPage(type, reqType, name, labels);
    }

    /**
     * A list of the discover page; its photo lists (type "pic", such as "nice_latest") open in
     * the photo wall with the tab bar (TITLE_BAR).
     */
    public void openListPage(String type, String reqType, String title, String[] labels) {
        if ("pic".equals(type)) {
            TopPhotoFragment wall = (TopPhotoFragment) page(INDEX_NEW_FEED);
            wall.setCategory(reqType, title);
            showFragment(INDEX_NEW_FEED, TransitionType.RIGHT_TO_LEFT);
        } else {
            openPage(type, reqType, title, labels);
        }
    }

    /** The discover page's hot and recommended photos (list reqType) in the photo wall. */
    public void openFeedList(String type, String reqType, String title, String[] labels) {
        TopPhotoFragment wall = (TopPhotoFragment) page(INDEX_HOT_FEED);
        wall.setTabIndex(shownPageIndex());
        wall.setCategory(reqType, title);
        showFragment(INDEX_HOT_FEED, TransitionType.RIGHT_TO_LEFT);
    }

    /** Marks page index as shown (a page calls it when it resumes). */
    public void setCurrentPage(int index) {
        activeFragment = page(index);
    }

    /** Pages that go back ask this for the page manager, which is the activity itself. */
    public BeautyHunting getPageManager() {
        return this;
    }

    /** The title bar's left button on a menu page opens or closes the menu. */
    public void onTitleLeftClick() {
        toggleMenu();
    }

    /** The contest the next uploaded photo enters; ImagePreviewActivity sends it as tsid. */
    public void setElectionId(String electionId) {
        getSharedPreferences("camera_output", Context.MODE_PRIVATE).edit()
                .putString("upload_ts", electionId).commit();
    }

    /**
     * Starts a photo upload of upload_type type (4 = a beauty-contest entry,
     * ImagePreviewActivity.TYPE_SHARE_PICTURE) through the publish tab; the type waits in the
     * "camera_output" preferences for the publish flow to pass on.
     */
    public void showPage(int type) {
        getSharedPreferences("camera_output", Context.MODE_PRIVATE).edit()
                .putInt("upload_type", type).commit();
        openTab(1);
    }
}
