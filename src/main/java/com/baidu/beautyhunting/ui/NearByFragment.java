/*
 * Nearby page with a pull-to-refresh list of NearByUser rows and a shake panel over it. onCreate
 * builds a NearByListModel and a FollowModel once, refreshes LocationHelper and logs visit
 * actions, and onCreateView inflates the layout and title bar once. The list itself is wired
 * lazily by initListView on the first onRefreshed or onErrorResult. A click on a view tagged
 * "shake" creates a ShakeController, arms NearByAnimationListener and posts ShakeStartTask; the
 * left title button tagged true, or onTabSelected, runs showShakeView, which pauses the controller
 * and plays the other animation with a ViewHideListener.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.PreferenceStore;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.NearByListModel;
import com.baidu.beautyhunting.model.NearByUser;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.LocationHelper;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class NearByFragment extends BaseListFragment implements View.OnClickListener {

    public static final String TAG = NearByFragment.class.getSimpleName();

    /**
     * shakeContainer is found only in initListView, so before the list is first wired a tab
     * selection does nothing.
     */
    @Override
    public final void onTabSelected() {
        if (shakeContainer != null) {
            showShakeView();
        }
    }
    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_NEARBY;
    }

    /**
     * Walks the list's children and blanks the avatar of each whose tag is an ItemViewHolder;
     * nothing happens before initListView has found the list.
     */
    @Override
    public final void refreshData() {
        if(listView != null) {
            int headerViewsCount = listView.D();

            for (int i = 0; i < headerViewsCount; i++) {
                View itemView = listView.c(i);

                if (itemView != null) {
                    Object tag = itemView.getTag();

                    if (tag instanceof ItemViewHolder) {
                        ItemViewHolder holder = (ItemViewHolder) tag;
                        holder.avatar.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
    }

    /**
     * Stop Shaking.
     */
    public final void stopShake() {
        // Before the first shake tap there is no controller and this does nothing.
        if (shakeController != null) {
            shakeController.reset();
        }
    }


    /**
     * A finished load goes through onRefreshed, which also wires the list on first use.
     */
    @Override
    public final void onLoadDone() {
        super.onLoadDone();
        onRefreshed(null);
    }

    ViewGroup shakeContainer;

    /**
     * Created on the first shake tap and kept; the lifecycle callbacks forward to it only once it
     * exists.
     */
    private ShakeController shakeController;

    private NearbyAdapter adapter = new NearbyAdapter(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container returns null. The layout and title bar are built only while
        // rootContainer is null, with title button 0 clicks routed to onClick.
        if (container != null) {
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.near_by_layout, null, false);
                titleBar = (TitleBar) rootContainer.findViewById(R.id.title_bar);
                titleBar.setTitle(R.string.near_by_title);
                titleBar.attachPresenter(this);
                titleBar.setButtonClickListener(0, this);
                titleBar.setButtonVisible(1, false);
                titleBar.setExtraVisible(false);
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedValue) {
        super.onCreate(savedValue);
        LocationHelper.getInstance().refresh();
        // initialized is reset on every create, so the next onRefreshed or onErrorResult runs
        // initListView again; with the list already found, it takes the branch for an existing
        // list.
        initialized = false;
        // First creation builds the list model, hooked to the action dispatcher, and the
        // FollowModel. A reused fragment flagged needsReload instead schedules message 20 for 300
        // ms later and redraws the adapter.
        if (dataModel == null) {
            dataModel = new NearByListModel(context, handler);
            dataModel.setListener(actionDispatcher);
            nearByLoader = new FollowModel(context, handler);
        } else if(needsReload) {
            handler.sendEmptyMessageDelayed(20, 300);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        
        // Action 10017 is logged on every create. Action 10018 is logged only while
        // PreferenceStore.isShowNear is false, after which setShowNear is called; each static call
        // is preceded by getInstance(context).
        ActionLogger.getInstance(context).logAction(context, 10017L, "nav_near_click", TimeUtil.now(), "");
        PreferenceStore.getInstance(context);
        if (!PreferenceStore.isShowNear()) {
            ActionLogger.getInstance(context).logAction(context, 10018L, "nav_near_uv", TimeUtil.now(),
                    "");
            PreferenceStore.getInstance(context);
            PreferenceStore.setShowNear();
        }
    }

    FollowModel nearByLoader;

    private ArrayList<Integer> followIds = new ArrayList<Integer>();

    private int pendingId = -1;

    private boolean shaking = false;

    TitleBar titleBar;

    private int pageNumber3 = 1;

    @Override
    public final void onItemUpdated(Object data) {
    }

    /**
     * Expects a leading "1" (followed) or "0" (not followed) before a uid; null or any other
     * prefix is ignored. Example: "0abc" gives flag false and uid "abc". Only the first user with
     * that uid whose state differs is changed, followed by a single redraw.
     */
    public final void updateFollowState(String followData) {
        if (followData != null) {
            boolean flag = false;
            if (followData.startsWith("1")) {
                flag = true;
            } else if (followData.startsWith("0")) {
                flag = false;
            } else {
                return;
            }

            String uid = followData.substring(1);

            for (int i = 0; i < dataModel.getCount(); i++) {
                NearByUser user = (NearByUser) dataModel.getItem(i);

                if (TextUtils.equals(user.getUid(), uid) && user.isFollowed() != flag) {
                    user.setFollowed(flag);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The order depends on the direction: going true, loadingMoreView is passed to the list before
     * the base setLoadingMore runs; going false, after it. The list steps are skipped while
     * listView is null.
     */
    @Override
    public final void setLoadingMore(boolean isLoadingMore) {
        if (isLoadingMore) {
            if (listView != null && listView.A() == 0) {
                listView.b(loadingMoreView);
            }
            super.setLoadingMore(isLoadingMore);
        } else {
            super.setLoadingMore(isLoadingMore);
            if (listView != null && listView.A() > 0) {
                listView.c(loadingMoreView);
            }
        }
    }

    @Override
    public final void onLoaded(boolean success, Object data) {
        // A failed load calls onDataFinished before the redraw; a successful one only redraws.
        if(!success) {
            onDataFinished();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Show shake view.
     */
    public final void showShakeView() {
        // slideInAnimation is loaded once and reused. Each call pauses any controller, attaches a
        // fresh ViewHideListener, starts the animation on shakeContainer, which must already have
        // been found by initListView, and restores list mode.
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        }

        if(shakeController != null) {
            shakeController.onPause();
        }
        slideInAnimation.setAnimationListener(new ViewHideListener(this));
        shakeContainer.startAnimation(slideInAnimation);
        setListMode(true);
    }

    @Override
    public final void onItemChanged(Object data) {
        // Any change redraws the list; a FollowModel change also reports its uid and following
        // state to the action dispatcher.
        adapter.notifyDataSetChanged();
        if(data instanceof FollowModel) {
            FollowModel model = (FollowModel) data;
            actionDispatcher.onFollowChanged(model.getFollowUid(), model.isFollowing());
        }
    }

    Animation slideOutAnimation;

    private Animation slideInAnimation;

    private boolean initialized = false;

    /** Whether the shake panel is up; ViewHideListener clears it once the panel has slid away. */
    boolean isShown = false;

    /**
     * List mode puts the nearby title bar back (title, menu button tagged false). Leaving it marks
     * the shake panel as shown; NearByAnimationListener sets the shake title bar once the panel is
     * in.
     */
    private void setListMode(boolean listMode) {
        isShown = !listMode;
        if (listMode) {
            titleBar.setTitle(R.string.near_by_title);
            ImageButton leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
            leftButton.setImageResource(R.drawable.titlebar_menu_selector);
            leftButton.setTag(false);
        }
    }

    @Override
    public final void onRefreshed(Object data) {
        // initListView runs first so listView exists before it is used below.
        initListView();
        adapter.notifyDataSetChanged();
        listView.q();
        setLoadingVisible(false);
    }

    @Override
    public final void onErrorResult(Object data) {
        initListView();
        super.onErrorResult(data);
        listView.q();
    }

    private PullToRefreshListView listView;

    /**
     * After each onCreate, the first call does the wiring once. A list not yet found is located
     * along with shakeContainer and given loadingMoreView, the three refresh hooks, the adapter
     * and imageLoaderHelper; a list kept from before takes the other branch.
     */
    private void initListView() {
        if(!initialized) {
            initialized = true;
            if(listView == null) {
                shakeContainer = (ViewGroup) rootContainer.findViewById(R.id.near_by_shake);
                listView = (PullToRefreshListView) rootContainer.findViewById(R.id.near_by_list);
                if(listView.A() == 0) {
                    listView.b(loadingMoreView);
                }
                listView.a(refreshListener);
                listView.a(listRefreshListener);
                listView.a(listViewRefresher);
                listView.a(adapter);
                listView.k().setClickable(false);
                listView.a(imageLoaderHelper);
            } else if(listView.A() > 0) {
                listView.c(loadingMoreView);
            }
        }
    }

    @Override
    public final void onStart() {
        // A created controller is resumed when shakeContainer is visible and paused otherwise,
        // before the base onStart.
        if(shakeController != null) {
            if(shakeContainer.getVisibility() == View.VISIBLE) {
                shakeController.onResume();
            } else {
                shakeController.onPause();
            }
        }
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the fragment has no activity. On the left title button, a null
        // tag counts as false, true shows the shake panel again, and false toggles the host's
        // menu; a non-Boolean tag would fail the cast. The right button opens page 1.
        FragmentActivity f = getActivity();
        if (f != null) {
            Object tag = v.getTag();
            switch (v.getId()) {
                case R.id.title_button_left:
                    boolean displayShake = tag != null && (Boolean) tag;
                    if(displayShake) {
                        showShakeView();
                    } else {
                        ((BeautyHunting) f).toggleMenu();
                    }
                    break;
                case R.id.title_button_right:
                    openPage(1);
                    break;
                default:
                    if("shake".equals(tag)) {
                        // Entering shake logs action 10080, lazily loads slideOutAnimation and the
                        // controller, and resumes the controller. It sets NearByAnimationListener
                        // before ShakeStartTask starts the animation 100 ms later, and
                        // setListMode(false) marks the panel shown.
                        ActionLogger.getInstance(context).logAction(context, 10080L, "enter_shake", TimeUtil.now(), ""); 
                        if(slideOutAnimation == null) {
                            slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                        }
                        if(shakeController == null) {
                            shakeController = new ShakeController(context, shakeContainer, actionDispatcher);
                        }
                        shakeController.onResume();
                        slideOutAnimation.setAnimationListener(new NearByAnimationListener(this));
                        handler.postDelayed(new ShakeStartTask(this), 100);
                        setListMode(false);
                    }
                    break;
            }
        }
    }


    /**
     * listView stays null until the first refresh or error wires it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if(listView != null) {
            listView.q();
        }
    }

    @Override
    public final void onStop() {
        if(shakeController != null) {
            shakeController.onPause();
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(shakeController != null) {
            shakeController.onDestroy();
        }
    }
}
