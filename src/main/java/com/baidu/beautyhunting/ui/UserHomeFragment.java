/*
 * Shows one user's home page: a header with profile data, follow and message buttons, relation
 * counts and three tabs, above a pull-to-refresh list of that user's content. onCreate builds the
 * list model filtered by userId, onCreateView builds the views once and sends a UserDetailModel
 * request whenever the user id differs from the last one requested, and setUser may run before or
 * after either of them. Replies come back through the base class callbacks: onItemUpdated fills
 * the header from the loaded detail, onItemChanged and onResultEvent handle follow, gift and
 * private-message outcomes, and onLoaded and onRefreshed push list data into the adapter that
 * matches currentTab. The follow button is disabled in sendFollowRequest and only re-enabled when
 * updateFollowState redraws it after a reply.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.UserProfileActivity;
import com.baidu.beautyhunting.model.BaseModel;
import com.baidu.beautyhunting.model.BrandListModel;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.GiftModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NiceListModel2;
import com.baidu.beautyhunting.model.PrivMsgDetailModel;
import com.baidu.beautyhunting.model.RoseRemainModel;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.model.UserDetailInfo;
import com.baidu.beautyhunting.model.UserDetailModel;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.request.AuthException;
import com.baidu.beautyhunting.request.ClientException;
import com.baidu.beautyhunting.request.NetworkException;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.stats.EventReporter;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ExpandableTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.SocketTimeoutException;

/**
 * 用户主页
 * 
 */
public class UserHomeFragment extends BaseListFragment {
    public final static String TAG = UserHomeFragment.class.getSimpleName();

    /**
     * List under the header; the header detailView is placed inside it, and its adapter is swapped
     * between photoAdapter, brandLineAdapter and a gift adapter as the tab changes.
     */
    PullToRefreshListView listView;

    TextView myPhotosTab;
    TextView myBrandsTab;
    TextView myGiftTab;
    private RelativeLayout giftLayout;
    // 下面的蓝条群
    ImageView scrollBar1;
    ImageView scrollBar2;
    ImageView scrollBar3;

    /**
     * User whose page is shown; comparing it with the signed-in uid decides between the own-page
     * layout and the visitor layout.
     */
    String userId;
    String userName;

    /**
     * Adapter used while currentTab is 0 and the model is a NiceListModel2.
     */
    private BaseAdapter photoAdapter;
    /**
     * Adapter used while currentTab is 1 and the model is a BrandListModel, showing four items per
     * row.
     */
    private BaseAdapter brandLineAdapter;

    /**
     * Tab 0 and 1 select the two adapters above; tab 2 is the gift tab, whose adapter is built
     * anew in onItemUpdated.
     */
    int currentTab = 0;// 当前tab标签

    /**
     * Always a UserDetailModel once set, since every user of this field casts it; it stays null
     * until onCreateView builds it.
     */
    protected BaseModel request;

    private ViewGroup detailView;
    private TextView userNameView;
    private ExpandableTextView descriptionView;
    private TextView photoCountView;
    private TextView replyCountView;
    private TextView followCountView;
    private TextView followedCountView;
    private TextView goddessCountView;
    private TextView viewedCountView;

    private TextView titleView;
    private ImageView avatarView;
    RelativeLayout followButton;
    private ImageView followIcon;
    private TextView followText;
    private TextView changeAvatarView;

    private TextView giftButton;
    private RelativeLayout privateMessageLayout;
    private LinearLayout fansLayout;
    private LinearLayout goddessLayout;
    private LinearLayout visitorLayout;

    /**
     * User id the detail request was last built or re-sent for, so re-creating the view for the
     * same user sends no second request.
     */
    private String lastUserId;
    /**
     * When true, onTabSelected dispatches action 3 instead of action 2 with follow parameters.
     */
    private boolean isFollowOnly;

    private TextView fansLevelView;
    private TextView starLevelView;
    // 关注对象
    FollowModel followRequest;
    /**
     * Re-sent after a gift send fails.
     */
    private RoseRemainModel visitorRequest;

    /**
     * Ten density-independent pixels converted once to pixels in onCreate.
     */
    private int avatarPaddingPx;

    Dialog dialog = null;
    
    private int pendingCount = 0;

    /**
     * The adapters only keep a reference to this fragment and read its fields lazily, so they can
     * be created before the fragment has a context or a model.
     */
    public UserHomeFragment() {
        super(false);
        this.photoAdapter = new NiceBrandAdapter(this);
        this.brandLineAdapter = new BrandLineAdapter(this);
    }

    /**
     * Pulls focus onto the title text, also in touch mode, so no other header view keeps it; does
     * nothing before the view is built.
     */
    private void focusTitle() {

        if (titleView != null) {
            titleView.setFocusable(true);
            titleView.setFocusableInTouchMode(true);
            titleView.requestFocus();
            titleView.requestFocusFromTouch();
        }
    }

    /**
     * Opens the visitor, goddess or fans page for this page's user; any other page type does
     * nothing.
     */
    static void openRelationPage(UserHomeFragment fragment, BeautyHunting activity, int pageType) {
        if (pageType == BeautyHunting.PAGE_VISITOR) {
            activity.showVisitorPage(fragment.userId, fragment.userName);
        } else if (pageType == BeautyHunting.PAGE_GODDESS) {
            activity.showGoddessPage(fragment.userId, fragment.userName);
        } else if (pageType == BeautyHunting.PAGE_FANS) {
            activity.showFansPage(fragment.userId, fragment.userName);
        }
    }

    // 关注请求未在发送中时才发送
    static void sendFollowRequest(UserHomeFragment fragment, String targetUid, int followType) {
        ModelMsgCenter msgCenter = ModelMsgCenter.getInstance();
        if (!msgCenter.isPending(fragment.followRequest)) {
            fragment.followButton.setClickable(false);
            fragment.followRequest.setFollowTarget(targetUid, followType);
            msgCenter.sendModel(fragment.context, fragment.followRequest);
        }
    }

    /**
     * Does nothing until the user detail has loaded; request code 3 is the one onActivityResult
     * treats as a finished profile edit.
     */
    static void openUserProfile(UserHomeFragment fragment) {
        UserDetailInfo info = ((UserDetailModel) fragment.request).getUserDetail();
        if (info != null) {
            Intent intent = new Intent(fragment.context, UserProfileActivity.class);
            intent.putExtra("user_id", info.getUid());
            intent.putExtra("user_name", info.getNickName());
            intent.putExtra("user_signature", info.getSignature());
            intent.putExtra("user_birthday", info.getBirth());
            intent.putExtra("user_avatar", info.getAvatarUrl());
            intent.putExtra("user_gender", info.getGender());
            intent.putExtra("user_qq", info.getQq());
            intent.putExtra("user_weibo", info.getWeibo());
            intent.putExtra("sex_prompt", info.getSexPrompt());
            intent.putExtra("sex_editable", info.isSexEditable());
            // extra_info is added only while the fragment is attached, and the cast expects the
            // host activity to be BeautyHunting.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                intent.putExtra("extra_info", ((BeautyHunting) activity).getExtraInfo());
            }
            fragment.startActivityForResult(intent, 3);
            EventReporter.getInstance();
            EventReporter.report(fragment.context);
        }
    }

    /**
     * The models are built only when dataModel is still null, so a re-created instance that kept
     * its model skips this; if setUser already ran, its user filter is applied here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (dataModel == null) {
            dataModel = new NiceListModel2(context, handler);

            visitorRequest = new RoseRemainModel(context, handler);

            dataModel.setListener(actionDispatcher);

            if (userId != null) {
                ((NiceListModel2) dataModel).setFilter(userId, userName);
            }

            avatarPaddingPx = CommonUtils.dpToPx(context, 10.0F);
        }

    }

    /**
     * Returns null without a container; the view tree is inflated only on the first call and
     * reused afterwards, and any failure while building it is printed before the base class view
     * is still returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
            final ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container == null) {
            return view;
        }
        try {

            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(
                        R.layout.user_home_page, null, false);

                detailView = (ViewGroup) inflater.inflate(
                        R.layout.user_detail, null, false);

                listView = (PullToRefreshListView) rootContainer
                        .findViewById(R.id.user_home_list);

                scrollBar1 = (ImageView) detailView
                        .findViewById(R.id.scroll_bar_1);
                scrollBar2 = (ImageView) detailView
                        .findViewById(R.id.scroll_bar_2);
                scrollBar3 = (ImageView) detailView
                        .findViewById(R.id.scroll_bar_3);

                myPhotosTab = (TextView) detailView.findViewById(R.id.my_photos);
                myBrandsTab = (TextView) detailView.findViewById(R.id.my_brands);
                myGiftTab = (TextView) detailView.findViewById(R.id.my_gift);
                giftLayout = (RelativeLayout) detailView.findViewById(R.id.my_gift_layout);
                myPhotosTab.setOnClickListener(new PhotoTabClickListener(this));
                myBrandsTab.setOnClickListener(new BrandTabClickListener(this));

                giftButton = (TextView) detailView.findViewById(R.id.gift_button);

                privateMessageLayout = (RelativeLayout) detailView.findViewById(R.id.private_message);
                privateMessageLayout.setOnClickListener(new PrivateMessageClickListener(this));

                userNameView = (TextView) detailView.findViewById(R.id.user_name);
                userNameView.setOnClickListener(null);

                descriptionView = (ExpandableTextView) detailView.findViewById(R.id.user_discription);
                descriptionView.setOnClickListener(null);

                photoCountView = (TextView) detailView.findViewById(R.id.user_photo_count);
                photoCountView.setOnClickListener(null);

                replyCountView = (TextView) detailView.findViewById(R.id.user_reply_count);
                replyCountView.setOnClickListener(null);

                followCountView = (TextView) detailView.findViewById(R.id.user_follow_count);
                followCountView.setOnClickListener(null);

                followedCountView = (TextView) detailView.findViewById(R.id.followed_count);
                detailView.findViewById(R.id.space_layout).setOnClickListener(null);
                detailView.findViewById(R.id.space_layout_2).setOnClickListener(null);

                goddessCountView = (TextView) detailView.findViewById(R.id.goddess_count);

                viewedCountView = (TextView) detailView.findViewById(R.id.viewed_count);

                followButton = (RelativeLayout) detailView.findViewById(R.id.follow_user_button);
                followIcon = (ImageView) detailView.findViewById(R.id.follow_user_icon);
                followText = (TextView) detailView.findViewById(R.id.follow_user);
                followButton.setOnClickListener(new FollowClickListener5(this));// 初始化关注点击
                changeAvatarView = (TextView) detailView.findViewById(R.id.change_avatar);
                changeAvatarView.setOnClickListener(new ReceivedTabClickListener(this));

                goddessLayout = (LinearLayout) detailView.findViewById(R.id.goddess);
                goddessLayout.setOnClickListener(new LoginGatedNavJClickListener(this));
                // The three relation areas start unclickable and become clickable only after
                // onItemUpdated has filled them from a loaded detail.
                goddessLayout.setClickable(false);
                fansLayout = (LinearLayout) detailView.findViewById(R.id.fans);
                fansLayout.setOnClickListener(new LoginGatedNavKClickListener(this));

                fansLayout.setClickable(false);
                visitorLayout = (LinearLayout) detailView.findViewById(R.id.visitor);
                visitorLayout.setOnClickListener(new LoginGatedNavClickListener(this));

                visitorLayout.setClickable(false);
                fansLevelView = (TextView) detailView.findViewById(R.id.fans_level);
                starLevelView = (TextView) detailView.findViewById(R.id.star_level);
                fansLevelView.setOnClickListener(new StarShowClickListener(this));
                starLevelView.setOnClickListener(new StarShowLevelClickListener(this));

                avatarView = (ImageView) detailView.findViewById(R.id.user_avatar);
                avatarView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth));
                avatarView.setOnClickListener(null);

                // top back button
                ImageButton searchButton = (ImageButton) rootContainer
                        .findViewById(R.id.title_button_left);
                searchButton.setImageResource(R.drawable.back_btn_selector);
                searchButton.setOnClickListener(new ReloadClickListener(this));

                // top info button
                ImageButton refreshButton = (ImageButton) rootContainer
                        .findViewById(R.id.title_button_right);
                refreshButton.setImageResource(R.drawable.info_btn_selector);
                refreshButton.setOnClickListener(new RefreshClickListener2(this));

                titleView = (TextView) rootContainer
                        .findViewById(R.id.title_text);

                // Runs after titleView and the tab views exist, because updateTabTitles writes to
                // them without null checks.
                updateTabTitles();

                if (listView.B() == 0) {
                    listView.d(detailView);

                }

                listView.a(photoAdapter);
                listView.a(refreshListener);
            }

            // A detail request is built only for a new user id; if userId is still null,
            // equals(null, null) is true on the first pass and request stays null.
            if (!TextUtils.equals(this.userId, lastUserId)) {
                request = new UserDetailModel(context, handler, userId, this.screenWidth);
                ModelMsgCenter.getInstance().sendNow(context, request);
                lastUserId = userId;

                // A new follow model is tied to the new detail model so follow replies update the
                // header for this user.
                followRequest = new FollowModel(context, handler,
                        (UserDetailModel) request);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Returns the page to tab 0: the old model is reset and emptied before being replaced, then a
     * new NiceListModel2 filtered to this user is sent at once. Its results reach photoAdapter
     * through onLoaded and onRefreshed because both check currentTab 0 and the NiceListModel2
     * type.
     */
    final void switchToBrandTab() {

        currentTab = 0;

        dataModel.reset();

        this.dataModel.clearList();

        dataModel = new NiceListModel2(context, handler);

        dataModel.setListener(actionDispatcher);

        if (userId != null) {
            ((NiceListModel2) dataModel).setFilter(userId, userName);
        }

        ModelMsgCenter.getInstance().sendNow(context, dataModel);

        // The first tab is highlighted in white and the other two dimmed, matching scrollBar1
        // being the only visible bar.
        myPhotosTab.setTextColor(context.getResources().getColor(
                R.color.white));
        myBrandsTab.setTextColor(context.getResources().getColor(
                R.color.gray_76));
        myGiftTab.setTextColor(context.getResources().getColor(
                R.color.gray_76));

        scrollBar3.setVisibility(View.INVISIBLE);
        scrollBar2.setVisibility(View.INVISIBLE);
        scrollBar1.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a SessionItem from the loaded detail at avatar_size pixels and dispatches action 103
     * with it; nothing is sent before the detail loads.
     */
    final void requestAvatarUpdate() {
        focusTitle();

        UserDetailModel model = (UserDetailModel) request;
        UserDetailInfo info = model.getUserDetail();
        if (info != null) {
            SessionItem session = new SessionItem(info, context
                    .getResources().getDimensionPixelSize(
                            R.dimen.avatar_size));

            // When this page sits inside the mine tab the action targets TAB_MINE_CHAT, otherwise
            // TAB_USER_HOME.
            if (getTabIndex() == BeautyHunting.TAB_MINE) {
                actionDispatcher
                        .onAction(103,
                                BeautyHunting.TAB_MINE_CHAT, null,
                                session);
            } else {
                actionDispatcher
                        .onAction(103,
                                BeautyHunting.TAB_USER_HOME, null,
                                session);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        // Result code 2 posts RefreshRunnable3 after 300 ms whatever the request code was.
        if (resultCode == 2) {
            handler.postDelayed(new RefreshRunnable3(this), 300);

        } else {
            // A successful return from the profile screen (request code 3) reloads the detail,
            // rewrites the tab titles and reloads the list; all other results go to the base
            // class.
            if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                ModelMsgCenter.getInstance().sendNow(context, request);
                updateTabTitles();
                reloadAndClear(false);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    public static void onPauseStub() {
    }
    
    public static void onStopStub() {
    }
   
    
    public static void onDestroyViewStub() {
    }

    /**
     * The first display reloads both the list and the user detail.
     */
    @Override
    public final void onFirstShow() {
        reloadAndClear(false);
        ModelMsgCenter.getInstance().sendNow(context, request);
    }

    @Override
    public final void onResultEvent(RequestResult result) {
        // Redrawing from the last loaded detail re-enables the follow button on every failure path.
        if (request != null) {
            updateFollowState(((UserDetailModel) request).getUserDetail());
        }
        // While offline, no failure shows any message but the no-connection toast.
        if (!ConnectivityMonitor.getInstance(context).isOnline()) {
            ToastQueue.showToast(R.string.netork_no_conn);
            return;
        }

        // Network and auth failures show the message carried by the error itself.
        if (result.error instanceof NetworkException
                || result.error instanceof AuthException) {
            ToastQueue.enqueueToast(result.error.getMessage());
        } else if (result.value instanceof PrivMsgDetailModel) {
            ToastQueue.showToast(R.string.send_fail);
        } else if (result.value instanceof GiftModel) {

            ToastQueue.enqueueToast(result.error.getMessage());
            ModelMsgCenter.getInstance().sendNow(context, visitorRequest);

        } else {
            // Any other failure is treated as a follow failure: a client error shows its own
            // message, a timeout shows user_follow_timeout, and otherwise
            // followRequest.isFollowing() picks between the follow-failed and unfollow-failed
            // texts.
            UserDetailInfo info = ((UserDetailModel) request).getUserDetail();
            updateFollowState(info);

            if (result.error instanceof ClientException) {
                ToastQueue.enqueueToast(result.error.getMessage());
            } else if (result.error instanceof SocketTimeoutException) {
                ToastQueue.showToast(R.string.user_follow_timeout);
            } else {
                if (followRequest.isFollowing()) {
                    ToastQueue.showToast(R.string.user_follow_failed);
                } else {
                    ToastQueue.showToast(R.string.user_cancel_follow_failed);
                }
            }
        }
    }

    /**
     * A sent private message shows a success toast and then dispatches the session via
     * requestAvatarUpdate; a gift change does nothing here; a follow change redraws the button
     * from the detail model the follow request was built with.
     */
    @Override
    public final void onItemChanged(Object model) {

        if (model instanceof PrivMsgDetailModel) {
            ToastQueue.showToast(R.string.send_success);
            requestAvatarUpdate();
        } else if (model instanceof GiftModel) {

        } else if (model instanceof FollowModel) {

            UserDetailInfo info = ((UserDetailModel) request).getUserDetail();
            updateFollowState(info);
        }
    }

    /**
     * Fills the header once the user detail arrives; an update before request exists is ignored,
     * and a null detail only skips the drawing.
     */
    @Override
    public final void onItemUpdated(Object model) {

        if (model instanceof UserDetailModel) {
            if (request == null) {
                return;
            }

            UserDetailInfo info = ((UserDetailModel) request).getUserDetail();

            updateFollowState(info);

            if (info != null) {
                // Gender "0" shows the credit level in the star view; any other gender shows the
                // wealth level instead.
                if (TextUtils.equals("0", info.getGender())) {
                    starLevelView.setText(context.getString(R.string.star_level, info.getCreditLevel()));
                } else {
                    starLevelView.setText(context.getString(R.string.wealth_level, info.getWealthLevel()));
                }
                // 粉丝
                fansLevelView.setText(context.getString(R.string.fans_level, info.getContributionLevel()));

                // The gift button appears only for gender "0" on another user's page, never on the
                // signed-in user's own page.
                if (TextUtils.equals("0", info.getGender())
                        && !TextUtils.equals(info.getUid(),
                                IdentityManager.getInstance(context).getUid())) {
                    giftButton.setVisibility(View.VISIBLE);
                    giftButton.setOnClickListener(new GiftButtonClickListener(this));

                } else {
                    giftButton.setVisibility(View.INVISIBLE);
                }
                // The gift tab exists only for gender "0"; for other genders it is hidden, and a
                // page left on tab 2 falls back to tab 0.
                if (TextUtils.equals("0", info.getGender())) {
                    giftLayout.setVisibility(View.VISIBLE);
                    // 设置标签
                    myGiftTab.setOnClickListener(new GiftTabClickListener(this));
                } else {
                    giftLayout.setVisibility(View.GONE);

                    if (currentTab == 2) {
                        switchToBrandTab();
                    }
                }

                // After the fallback above, tab 2 can still be current only for gender "0"; a new
                // gift adapter is attached on every detail update.
                if (currentTab == 2) {
                    BaseAdapter adapter = new GiftLineAdapter(this);
                    listView.a(adapter);
                    adapter.notifyDataSetChanged();
                }

                // A null userNameView means the view tree was never built, so none of the text
                // views below are filled.
                if (userNameView != null) {
                    this.userName = info.getNickName();
                    userNameView.setText(userName);
                    // Line breaks are removed and the ends trimmed, so " hi\nthere " becomes
                    // "hithere".
                    if (!TextUtils.isEmpty(info.getSignature())) {
                        descriptionView.setText(info.getSignature().replace("\n", "")
                                .replace("\r", "").trim());
                    } else {
                        descriptionView.setText("");
                    }
                    photoCountView.setText(String.format(context.getResources().getString(
                            R.string.user_photo_count), CommonUtils.formatCount(context,
                            info.getPhotoCount())));
                    replyCountView.setText(String.format(context.getResources().getString(
                            R.string.user_reply_count), CommonUtils.formatCount(context,
                            info.getRelyCount())));

                    followCountView.setText(String.format(context.getResources().getString(
                            R.string.user_follow_count), CommonUtils.formatCount(context,
                            info.getKissCount())));

                    followedCountView.setText(CommonUtils.formatCount(context,
                            info.getFollowerCount()));

                    goddessCountView.setText(CommonUtils.formatCount(context,
                            info.getGoddessCount()));

                    viewedCountView.setText(CommonUtils.formatCount(context,
                            info.getViewCount()));

                    // Enabled only now, so the relation pages cannot be opened with empty counts.
                    goddessLayout.setClickable(true);
                    fansLayout.setClickable(true);
                    visitorLayout.setClickable(true);
                    String avatarUrl = info.getAvatarUrl();
                    displayImage(avatarUrl, avatarView, headOptions);
                }
            }
        }
        
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.TAB_USER_HOME;
    }

    /**
     * Only the adapter that matches both the current tab and the current model type is notified; a
     * mismatch, such as tab 1 with a NiceListModel2 still in place, notifies neither.
     */
    @Override
    public final void onLoaded(boolean hasMore, Object data) {
        if (!hasMore) {
            onDataFinished();
        }
        if (currentTab == 0 && dataModel instanceof NiceListModel2) {
            photoAdapter.notifyDataSetChanged();
        } else if (currentTab == 1 && dataModel instanceof BrandListModel) {
            brandLineAdapter.notifyDataSetChanged();
        }

        setLoadingVisible(false);

        listView.q();
    }

    /**
     * Unlike onLoaded, the matching adapter is also re-attached here, since a refresh follows a
     * tab change that needs the other adapter shown.
     */
    @Override
    public final void onRefreshed(Object data) {
        if (currentTab == 0 && dataModel instanceof NiceListModel2) {
            listView.a(photoAdapter);
            photoAdapter.notifyDataSetChanged();
        } else if (currentTab == 1 && dataModel instanceof BrandListModel) {
            listView.a(brandLineAdapter);
            brandLineAdapter.notifyDataSetChanged();
        }
        listView.q();
        setLoadingVisible(false);
    }

    @Override
    public final void refreshData() {
    }

    /**
     * May run before onCreate, when dataModel is still null and the filter is applied in onCreate
     * instead; an existing model of either type is reset, refiltered to the new user and sent at
     * once.
     */
    public final void setUser(String userId, String userName, boolean isFollowOnly) {
        this.userId = userId;
        this.userName = userName;

        this.isFollowOnly = isFollowOnly;

        if (dataModel != null && dataModel instanceof NiceListModel2) {
            dataModel.reset();
            ((NiceListModel2) dataModel).setFilter(this.userId, userName);
            ModelMsgCenter.getInstance().sendNow(context, dataModel);
        }

        if (dataModel != null && dataModel instanceof BrandListModel) {
            dataModel.reset();
            ((BrandListModel) dataModel).setFilter(this.userId, userName);
            ModelMsgCenter.getInstance().sendNow(context, dataModel);
        }

        // Tab titles are rewritten only once the views exist; onCreateView writes them otherwise.
        if (titleView != null) {
            updateTabTitles();
        }

        // When a detail model already exists it is re-pointed at the new user and sent, keeping
        // the same follow model wired to it; without one, onCreateView builds both later.
        if (!TextUtils.equals(this.userId, lastUserId) && request != null) {
            ((UserDetailModel) request).setUserId(this.userId);

            ModelMsgCenter.getInstance().sendNow(context, request);

            lastUserId = this.userId;
        }

    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * Hides the keyboard and takes focus before dispatching: action 3 when isFollowOnly is set,
     * otherwise action 2 with follow parameters.
     */
    @Override
    public final void onTabSelected() {

        CommonUtils.hideSoftKeyboard(getActivity());

        focusTitle();

        if (isFollowOnly) {
            actionDispatcher.onAction(3, getTabIndex(), null,
                    null);
        } else {

            UserDetailModel model = (UserDetailModel) request;
            UserDetailInfo info = model.getUserDetail();
            String params = null;
            if (info != null) {

                // Parameters are "fol:", then 1 or 0 for the followed flag, then the uid: a
                // followed user with uid 123 gives "fol:1123"; before the detail loads they stay
                // null.
                String fol = "fol:";
                fol = (info.isFollowedFlag()) ? fol + "1" : fol + "0";
                params = fol + info.getUid();

            }
            actionDispatcher.onAction(2, getTabIndex(), params,
                    null);
        }
    }

    /**
     * Redraws the buttons from the given detail, and does nothing before the view exists or while
     * the detail is null.
     */
    private void updateFollowState(UserDetailInfo detailInfo) {
        if (followButton == null || detailInfo == null) {
            return;
        }

        // On the signed-in user's own page the follow and message buttons are hidden and the
        // change-avatar control is shown instead.
        if (TextUtils.equals(detailInfo.getUid(),
                IdentityManager.getInstance(context).getUid())) {
            followButton.setVisibility(View.GONE);
            privateMessageLayout.setVisibility(View.GONE);
            changeAvatarView.setVisibility(View.VISIBLE);
        } else {
            changeAvatarView.setVisibility(View.GONE);
            privateMessageLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            // Re-enables the button that sendFollowRequest disabled, so every reply or failure
            // that reaches here unlocks it.
            followButton.setClickable(true);

            // A followed user gets the cancel icon, text and background; otherwise the add style
            // is used.
            if (detailInfo.isFollowedFlag()) {
                followIcon.setBackgroundResource(R.drawable.btn_icon_cancel);
                followText.setText(R.string.btn_cancel);
                followButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                followText.setText(R.string.follow_txt);
                followIcon.setBackgroundResource(R.drawable.btn_icon_add);
                followButton.setBackgroundResource(R.drawable.btn_add_selector);
            }

            followedCountView.setText(CommonUtils.formatCount(context,
                    detailInfo.getFollowerCount()));
        }
    }

    /**
     * The signed-in user's own page uses the "my" title strings and every other page uses the "ta"
     * strings; titleView and the tab views must already exist.
     */
    private void updateTabTitles() {
        if (TextUtils.equals(userId, IdentityManager.getInstance(context).getUid())) {
            titleView.setText(R.string.mypage_title);
            myBrandsTab.setText(R.string.mybrand_title);
            myPhotosTab.setText(R.string.myphoto_title);
            myGiftTab.setText(R.string.mygift_title);
        } else {
            titleView.setText(R.string.home_title);
            myBrandsTab.setText(R.string.tabrand_title);
            myPhotosTab.setText(R.string.taphoto_title);
            myGiftTab.setText(R.string.tagift_title);
        }
    }

}
