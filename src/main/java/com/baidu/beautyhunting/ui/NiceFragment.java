/*
 * Shows the nice feed as a pull-to-refresh list whose contents switch between "common" and
 * "follow" through an option panel under the title. onCreate builds the feed and kiss models once,
 * onCreateView inflates and wires the layout once and then reuses it, and initView attaches a
 * NiceAdapter built with this fragment and the kiss model. The base list fragment's load callbacks
 * call listView.q() and redraw the adapter. onItemChanged patches visible rows in place after a
 * kiss or follow change, so the list needs no reload.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.KissModel;
import com.baidu.beautyhunting.model.NiceFeedModel;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.mobstat.b_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class NiceFragment extends BaseListFragment implements OnClickListener {

    /**
     * Panel holding the all and follow options. The title text toggles it, and it is hidden after
     * an option is chosen and whenever scrolling goes idle.
     */
    RelativeLayout optionPanel;

    /**
     * The selected option is drawn white and fully opaque, and the other in the none_select color
     * at 0.7 alpha.
     */
    TextView allOption;

    TextView followOption;

    /**
     * Shows the active filter's label; tapping it toggles the option panel.
     */
    TextView titleText;

    private PullToRefreshListView listView;

    private KissModel model;

    private BaseAdapter adapter = null;

    /**
     * Holds "common" or "follow" and starts as "common", the request type the feed model is
     * created with. The option listeners compare it against these same literals to skip reloading
     * the list that is already shown.
     */
    String filter = "common";

    /**
     * Ensures scrollListener is registered only on the first list view this instance builds.
     */
    public boolean firstLoad = true;

    public NiceFragment() {
        super(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the models only when no dataModel exists yet, so an instance that already has one
        // keeps its loaded feed.
        if (dataModel == null) {
            model = new KissModel(context, handler);
            dataModel = new NiceFeedModel(context, handler, filter);
            dataModel.setListener(actionDispatcher);
        }
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_NICE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // Without a parent, nothing is inflated or wired and null is returned.
        View view = null;
        if (parent != null) {
            // The layout is inflated once and kept in rootContainer; later calls reuse it and go
            // straight to the base class.
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.nice, null, false);
                if (listView == null) {
                    listView = (PullToRefreshListView) rootContainer.findViewById(R.id.nice_list);
                    listView.a(listRefreshListener);
                    listView.a(listViewRefresher);
                    listView.a(refreshListener);
                    if (firstLoad) {
                        listView.a(scrollListener);
                        firstLoad = false;
                    }
                    optionPanel = (RelativeLayout) rootContainer
                            .findViewById(R.id.select_option);
                    allOption = (TextView) rootContainer
                            .findViewById(R.id.select_option_all);
                    followOption = (TextView) rootContainer
                            .findViewById(R.id.select_option_attention);

                    // Each option listener holds this fragment and reads and writes optionPanel,
                    // allOption, followOption, titleText and filter directly.
                    allOption.setOnClickListener(new AllOptionClickListener(this));
                    followOption
                            .setOnClickListener(new FollowOptionClickListener(this));
                }
                if (rootContainer != null) {
                    // The left, right, extra_find and extra title buttons all route to onClick
                    // below. extra_find gets the discovery icon and extra gets the private message
                    // selector.
                    rootContainer.findViewById(R.id.title_button_left)
                            .setOnClickListener(this);
                    rootContainer.findViewById(R.id.title_button_right)
                            .setOnClickListener(this);
                    rootContainer.findViewById(R.id.title_button_extra_find)
                            .setVisibility(View.VISIBLE);
                    rootContainer.findViewById(R.id.title_button_extra_find)
                            .setBackgroundResource(
                                    R.drawable.titlebar_icon_discovery);
                    rootContainer.findViewById(R.id.title_button_extra_find)
                            .setOnClickListener(this);
                    rootContainer.findViewById(R.id.title_button_extra)
                            .setVisibility(View.VISIBLE);
                    rootContainer.findViewById(R.id.title_button_extra)
                            .setBackgroundResource(
                                    R.drawable.titlebar_privmsg_none_selector);
                    rootContainer.findViewById(R.id.title_button_extra)
                            .setOnClickListener(this);
                    // Hides the plain title and shows title_text_all instead, starting at the all
                    // label to match the initial "common" filter.
                    rootContainer.findViewById(R.id.title_text).setVisibility(View.GONE);
                    titleText = (TextView) rootContainer
                            .findViewById(R.id.title_text_all);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.all);
                    titleText.setOnClickListener(new OptionToggleClickListener(this));
                }
            }
            view = super.onCreateView(inflater, parent, savedState);
        }
        return view;
    }

    @Override
    public final void initView() {
        // Adds loadingMoreView through listView.b only while listView.A() returns 0.
        if (listView.A() == 0) {
            listView.b(loadingMoreView);
        }
        adapter = new NiceAdapter(this, model, this);
        listView.a(adapter);
    }

    @Override
    public final void onLoadDone() {
        onDataFinished();
        listView.q();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter together with the view; initView creates a fresh one when the view is
        // rebuilt.
        adapter = null;
    }

    @Override
    public final void onLoaded(boolean refresh, Object data) {
        // Only a load that is not a refresh calls onDataFinished; a refresh only hides the loading
        // indicator and redraws.
        if (!refresh) {
            onDataFinished();
        }
        setLoadingVisible(false);
        listView.q();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemUpdated(Object data) {
        setLoadingVisible(false);
    }

    @Override
    public final void onRefreshed(Object data) {
        setLoadingVisible(false);
        listView.q();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemChanged(Object param) {
        // Kiss branch: finds the visible row whose pictureId matches the kiss target, copies the
        // new count into its data item and marks it kissed. It switches the like button to its
        // highlighted look and removes its click listener, so the row stops responding to kiss
        // taps.
        if (param instanceof KissModel) {
            String key = ((KissModel) param).getTargetId();
            int likeCount = ((KissModel) param).getKissCount();
            // Runs i from 0 to listView.D(), reading each listView.c(i)'s tag as a
            // NiceBrandViewHolder, so every such child must carry one.
            for (int i = 0; i < listView.D(); i++) {
                NiceBrandViewHolder vh =
                        (NiceBrandViewHolder) listView.c(i).getTag();
                if (TextUtils.equals(key, vh.pictureId)) {
                    dataModel.getItem(vh.position).setVotes(likeCount);
                    dataModel.getItem(vh.position).markKissed();
                    vh.likeCountText.setText(
                            CommonUtils.formatCount(context, likeCount));
                    vh.likeCountText.setTextColor(context.getResources().getColor(
                            R.color.white));
                    vh.kissLayout.setBackgroundResource(R.drawable.detailpag_btn_hl);
                    vh.likeIcon.setImageResource(R.drawable.detailpage_icon_like_hl);
                    vh.kissLayout.setOnClickListener(null);
                    // Builds a cell with the current user's avatar, sized to dync_avatar_size, to
                    // go first in the row's like list.
                    View v = inflater.inflate(R.layout.kiss_user_cell, null);
                    ImageView imageView = (ImageView) v.findViewById(R.id.kiss_user_head);
                    displayImage(ImageUrlCache.getInstance().getSizedUrl(
                            IdentityManager.getInstance(context).getHead(), context.getResources()
                                    .getDimensionPixelSize(R.dimen.dync_avatar_size), "selftimerandroid_head"),
                            imageView, headOptions);
                    // Caps the like list once it reaches columnCount children. With columnCount 5,
                    // a list of six loses index 4 and returns to six after the avatar is added. A
                    // list of exactly five loses index 4, gains an empty cell at the end and the
                    // avatar at the front, ending at six. A list of three simply becomes four.
                    if (vh.likeList.getChildCount() > columnCount) {
                        vh.likeList.removeViewAt(columnCount - 1);
                    } else if (vh.likeList.getChildCount() == columnCount) {
                        vh.likeList.removeViewAt(columnCount - 1);
                        View dynamicView = inflater.inflate(R.layout.kiss_user_cell, null);
                        vh.likeList.addView(dynamicView);
                    }
                    vh.likeList.addView(v, 0);
                    vh.likeList.setVisibility(View.VISIBLE);
                    // Stops after the first match, so a picture shown in two visible rows updates
                    // only one of them.
                    break;
                }
            }
        } else if (param instanceof FollowModel) {
            // Follow branch: restyles every visible row by that user, to cancel when now following
            // and to follow otherwise. There is no break, since one user can own several rows.
            String uid = ((FollowModel) param).getFollowUid();
            boolean follow = ((FollowModel) param).isFollowing();
            for (int i = 0; i < listView.D(); i++) {
                NiceBrandViewHolder vh =
                        (NiceBrandViewHolder) listView.c(i).getTag();
                if (TextUtils.equals(uid, vh.userId)) {
                    if (follow) {
                        vh.followText.setText(R.string.btn_cancel);
                        vh.followIcon.setBackgroundResource(R.drawable.btn_icon_cancel);
                        vh.followButton.setBackgroundResource(R.drawable.btn_cancel_selector);
                    } else {
                        vh.followText.setText(R.string.follow_txt);
                        vh.followIcon.setBackgroundResource(R.drawable.btn_icon_add);
                        vh.followButton.setBackgroundResource(R.drawable.btn_add_selector);
                    }
                }
            }
            // Also sets followed on every data item by that user, so rows bound later show the new
            // state; every item must be a NiceUserItem.
            for (int i = 0; i < dataModel.getCount(); i++) {
                NiceUserItem item = (NiceUserItem) dataModel.getItem(i);
                if (TextUtils.equals(item.uid, uid)) {
                    item.followed = follow;
                }
            }
        }
    }

    @Override
    public final void onErrorResult(Object data) {
        super.onErrorResult(data);
        listView.q();
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = getActivity();
        // Title clicks act only while the fragment is attached to a BeautyHunting activity.
        if (activity != null && activity instanceof BeautyHunting) {
            switch (v.getId()) {
                case R.id.title_button_right:
                    openPage(1);
                    b_2.b(context, "NICE_HOME", "camera_PV");
                    break;
                case R.id.title_button_left:
                    onTabSelected();
                    b_2.b(context, "NICE_HOME", "menu_PV");
                    break;
                case R.id.title_button_extra_find:
                    actionDispatcher.onAction(123, BeautyHunting.PAGE_NICE, null, null);
                    b_2.b(context, "NICE_HOME", "find_PV");
                    break;
                case R.id.title_button_extra:
                    if (actionDispatcher != null) {
                        actionDispatcher.onAction(118, 0, null, true);
                    }
                    b_2.b(context, "NICE_HOME", "private_msg_PV");
                    break;
            }
        }
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void onScrollIdle() {
        // Hides the option panel whenever scrolling settles, so it does not stay over the list.
        optionPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onScrollStart() {
    }
}
