/*
 * Runs the user search screen: a keyword box with search and clear buttons, a result list backed
 * by SearchModel, and a grid of recommended users backed by RecommendModel, only one of which is
 * shown at a time. setupContent must create the models before the adapters and listeners read
 * them. Model results come back through callbacks such as onRefreshed, onLoaded, onItemUpdated and
 * onItemChanged, which refresh the adapters and switch views. Following and unfollowing both go
 * through followUser, which sends the single FollowModel request unless it is still pending.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.TransitionType;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.RecommendModel;
import com.baidu.beautyhunting.model.SearchModel;
import com.baidu.beautyhunting.model.UserItem;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;

public final class SearchFragment extends SetupFragment implements View.OnClickListener {
    /**
     * Package-visible so that KeywordWatcher can show or hide it.
     */
    Button clearButton;
    private Button searchButton;
    private EditText keywordInput;
    private ListView searchList;
    private GridView recommendGrid;
    private TextView emptyView;
    /**
     * Also stored as itemModel in setupContent, so reloadIfNeeded and onItemUpdated act on
     * recommendations.
     */
    RecommendModel recommendModel;
    /**
     * One request object is reused for every follow and unfollow, and followUser will not resend
     * it while it is pending.
     */
    private FollowModel followRequest;
    /**
     * These listeners and adapters are created with the instance, before onCreate, and read models
     * and sizes only when they are invoked.
     */
    View.OnClickListener followClickListener = new FollowClickListener4(this);
    private BaseAdapter likeAdapter = new LikeListAdapter(this);
    private BaseAdapter recommendAdapter = new RecommendAdapter(this);
    /**
     * Pixel width of one grid cell and its avatar, set in onCreate; it is also handed to
     * RecommendModel and, halved, to the circle reshape.
     */
    int itemWidth;
    private int gridSpacing;

    /**
     * Hides the keyboard, then makes the search button focusable in touch mode and requests focus,
     * which pulls focus away from the keyword field.
     */
    final void focusSearchButton() {
        CommonUtils.hideSoftKeyboard(getActivity());
        if (searchButton != null) {
            searchButton.setFocusable(true);
            searchButton.setFocusableInTouchMode(true);
            searchButton.requestFocus();
            searchButton.requestFocusFromTouch();
        }
    }

    /**
     * Binds one search row from a UserItem, setting every view in both branches of each choice
     * because rows are recycled. It also stores the position on the follow button for
     * FollowClickListener4, and the uid in the holder for onItemChanged.
     */
    void nameOf(ViewHolder2 holder, UserItem item, int position) {
        holder.nameText.setText(item.getNickName());
        String signature = item.getSignature();
        if (TextUtils.isEmpty(signature)) {
            holder.signatureText.setVisibility(View.GONE);
        } else {
            holder.signatureText.setVisibility(View.VISIBLE);
            holder.signatureText.setText(signature);
        }
        holder.followButton.setTag(Integer.valueOf(position));
        holder.userId = item.getUid();
        if (item.isFemale()) {
            holder.sexIcon.setImageResource(R.drawable.woman);
        } else {
            holder.sexIcon.setImageResource(R.drawable.man);
        }
        if (item.isRealName()) {
            holder.verifyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifyIcon.setVisibility(View.GONE);
        }
        if (item.isStar()) {
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            holder.starIcon.setVisibility(View.GONE);
        }
        String title = item.getTitle();
        if (title != null) {
            if ("1".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top1_small);
            } else if ("2".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top2_small);
            } else if ("3".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top3_small);
            } else {
                holder.crownIcon.setImageBitmap(null);
            }
        } else {
            holder.crownIcon.setImageBitmap(null);
        }
        // A missing count is shown as 0 rather than passed on as null.
        Integer photoCount = item.getPhotoCount();
        Integer visitorCount = item.getVisitorCount();
        holder.photoCountText.setText(CommonUtils.formatCount(getActivity(),
                Integer.valueOf(photoCount == null ? 0 : photoCount.intValue())));
        holder.visitorCountText.setText(CommonUtils.formatCount(getActivity(),
                Integer.valueOf(visitorCount == null ? 0 : visitorCount.intValue())));
        // no follow button on the signed-in user's own entry
        if (TextUtils.equals(item.getUid(), IdentityManager.getInstance(context).getUid())) {
            holder.followButton.setVisibility(View.GONE);
        } else if (item.isFollowed()) {
            holder.followButton.setBackgroundResource(R.drawable.near_by_btn);
            holder.followButton.setImageResource(R.drawable.icon_profile_subtract);
            holder.followButton.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.near_by_red_btn);
            holder.followButton.setImageResource(R.drawable.icon_profile_add);
            holder.followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false without sending when the previous follow request is still pending; otherwise
     * it returns sendModel's result. Both the follow tap and the unfollow confirmation call it.
     */
    boolean followUser(UserItem item) {
        ModelMsgCenter msgCenter = ModelMsgCenter.getInstance();
        boolean flag = false;
        if (!msgCenter.isPending(followRequest)) {
            followRequest.setFollowItem(item);
            flag = msgCenter.sendModel(context, followRequest);
        }
        return flag;
    }

    /**
     * Also serves as the title button's action; it casts the host activity to BeautyHunting to
     * reach its sliding menu.
     */
    @Override
    public final void onTabSelected() {
        focusSearchButton();
        ((BeautyHunting) getActivity()).getSlidingMenu().toggle();
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_SEARCH;
    }

    /**
     * Clears the avatar bitmaps of result rows and grid cells currently on screen; the grid is
     * only visited when the result list has been set up.
     */
    @Override
    public final void refreshData() {
        if (searchList != null) {
            for (int i = 0, count = searchList.getChildCount(); i < count; i++) {
                View view = searchList.getChildAt(i);
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof ViewHolder2) {
                        ViewHolder2 holder = (ViewHolder2) tag;
                        holder.avatar.setImageBitmap(null);
                    }
                }
            }
            if (recommendGrid != null) {
                for (int i = 0, count = recommendGrid.getChildCount(); i < count; i++) {
                    View view = recommendGrid.getChildAt(i);
                    if (view != null) {
                        Object tag = view.getTag();
                        if (tag instanceof ViewHolder2) {
                            ViewHolder2 holder = (ViewHolder2) tag;
                            holder.avatar.setImageBitmap(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the result list once, guarded by searchList being null: it adds the loading footer,
     * sets item and scroll listeners, and sets the adapter wrapped in a HeaderViewListAdapter.
     */
    @Override
    public final void initView() {
        if (searchList == null) {
            emptyView = (TextView) rootContainer.findViewById(R.id.empty_view);
            searchList = (ListView) rootContainer.findViewById(R.id.search_list);
            if (searchList.getFooterViewsCount() == 0) {
                searchList.addFooterView(loadingMoreView);
            }
            searchList.setOnItemClickListener(new SearchResultClickListener(this));
            searchList.setOnScrollListener(imageLoaderHelper);
            HeaderViewListAdapter adapter = new HeaderViewListAdapter(null, null, likeAdapter);
            searchList.setAdapter(adapter);
        }
    }

    /**
     * Only re-enables loading on the recommendation model, which stays null until setupContent
     * runs.
     */
    @Override
    public final void markNeedsReload() {
        if (recommendModel != null) {
            recommendModel.enableLoad();
        }
    }

    /**
     * Sends the item model, meaning recommendations, right away, and shows the loading indicator
     * only if sendNow reports that it was sent.
     */
    @Override
    public final void reloadIfNeeded() {
        if (itemModel != null) {
            boolean flag = ModelMsgCenter.getInstance().sendNow(context,
                    itemModel);
            if (flag) {
                setLoadingVisible(true);
            }
        }
    }

    /**
     * The root view is built once and kept in rootContainer, so later calls reuse it; with a null
     * container nothing is built and null is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = null;
        if (container != null) {
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(
                        R.layout.search_fragment, null, false);
                rootContainer.findViewById(R.id.title_text).setVisibility(View.GONE);
                ImageButton btn = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
                btn.setImageResource(R.drawable.titlebar_menu_selector);
                btn.setOnClickListener(new BackClickListener4(this));
                rootContainer.findViewById(R.id.tab_group).setVisibility(View.VISIBLE);
                Button searchTab = (Button) rootContainer.findViewById(R.id.tab_btn_left);
                Button inviteTab = (Button) rootContainer.findViewById(R.id.tab_btn_right);
                searchTab.setText(R.string.tab_search);
                inviteTab.setText(R.string.tab_invite);
                searchTab.setSelected(true);
                inviteTab.setOnClickListener(this);
                clearButton = (Button) rootContainer.findViewById(R.id.clear_search_result);
                clearButton.setVisibility(View.GONE);
                searchButton = (Button) rootContainer.findViewById(R.id.do_search);
                searchButton.setOnClickListener(this);
                keywordInput = (EditText) rootContainer.findViewById(R.id.search_keyword);
                CommonUtils.setMaxLength(keywordInput, 15);
                keywordInput.addTextChangedListener(new KeywordWatcher(this));
                // The clear button's clicks go to the clear_search_result case of onClick.
                rootContainer.findViewById(R.id.clear_search_result).setOnClickListener(this);
                recommendGrid = (GridView) rootContainer.findViewById(R.id.recommend_list);
                // gridSpacing was read in onCreate, which runs before onCreateView, so it is
                // already set here.
                recommendGrid.setHorizontalSpacing(gridSpacing);
                recommendGrid.setAdapter(recommendAdapter);
                recommendGrid.setVisibility(View.VISIBLE);
                recommendGrid.setOnItemClickListener(new RecommendItemClickListener(this));
            }

            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    /**
     * Cell width example: a screen of 1080, spacing of 10 and side padding of 20 give (1080 - 20 -
     * 40) / 3 = 340 pixels, and integer division drops any remainder.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_horizontal_spacing);
        int margin = context.getResources()
                .getDimensionPixelSize(R.dimen.grid_side_padding);
        // three grid cells per row
        itemWidth = (DeviceInfo.getScreenWidth(context) - 2 * gridSpacing - 2 * margin) / 3;
    }

    /**
     * Hides the loading indicator and redraws the recommendation grid.
     */
    @Override
    public final void onItemUpdated(Object obj) {
        setLoadingVisible(false);
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * The footer is added before the base call when loading starts and removed after it when
     * loading stops. The footer-count checks keep the footer from being added twice or removed
     * when it is absent.
     */
    @Override
    public final void setLoadingMore(boolean andLoad) {
        if (andLoad) {
            if (searchList.getFooterViewsCount() == 0) {
                searchList.addFooterView(loadingMoreView);
            }
            super.setLoadingMore(andLoad);
        } else {
            super.setLoadingMore(andLoad);
            if (searchList.getFooterViewsCount() > 0) {
                searchList.removeFooterView(loadingMoreView);
            }
        }
    }

    /**
     * A false result calls onDataFinished; the result list is redrawn either way.
     */
    @Override
    public final void onLoaded(boolean loaded, Object obj) {
        if (!loaded) {
            onDataFinished();
        }
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * Creates all models once, guarded by dataModel; recommendModel takes itemWidth, so onCreate
     * must already have run.
     */
    @Override
    public final void setupContent() {
        if (dataModel == null) {
            dataModel = new SearchModel(context, handler);
            followRequest = new FollowModel(context, handler);
            recommendModel = new RecommendModel(context, handler, itemWidth);
            itemModel = recommendModel;
        }
    }

    @Override
    public final void onErrorLoad(Object errorInfo) {
        super.onErrorLoad(errorInfo);
    }

    /**
     * Handles a reported follow change: it finds the first visible result row whose holder uid
     * matches, switches its button to the followed or unfollowed look, and then tells the action
     * dispatcher.
     */
    @Override
    public final void onItemChanged(Object obj) {
        if (obj instanceof FollowModel) {
            FollowModel followModel = (FollowModel) obj;
            String uid = followModel.getFollowUid();
            boolean flag = followModel.isFollowing();
            int count = searchList.getChildCount();
            int i = 0;
            // The loop ends at the first match or after all visible children are checked; children
            // without a ViewHolder2 tag are skipped.
            do {
                if (i >= count) {
                    break;
                }
                Object tag = searchList.getChildAt(i).getTag();
                if (!(tag instanceof ViewHolder2)
                        || !TextUtils.equals(uid, ((ViewHolder2) tag).userId)) {
                    i++;
                    continue;
                }
                ViewHolder2 holder = (ViewHolder2) tag;
                if (flag) {
                    holder.followButton
                            .setImageResource(R.drawable.icon_profile_subtract);
                    holder.followButton
                            .setBackgroundResource(R.drawable.near_by_btn);
                } else {
                    holder.followButton
                            .setImageResource(R.drawable.icon_profile_add);
                    holder.followButton
                            .setBackgroundResource(R.drawable.near_by_red_btn);
                }
                break;
            } while (true);
            actionDispatcher.onFollowChanged(uid, flag);
        }
    }

    /**
     * Switches from the grid to the result list; the empty view is attached only when there are no
     * results, so an empty search shows it.
     */
    @Override
    public final void onRefreshed(Object obj) {
        setLoadingVisible(false);
        if (likeAdapter.getCount() == 0) {
            searchList.setEmptyView(emptyView);
        }
        searchList.setVisibility(View.VISIBLE);
        recommendGrid.setVisibility(View.GONE);
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * After the base handling, it goes on to onRefreshed, so the list replaces the grid even on
     * error.
     */
    @Override
    public final void onErrorResult(Object obj) {
        super.onErrorResult(obj);
        onRefreshed(obj);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            // Search: a blank trimmed keyword resets the results and returns to the grid, while
            // any other keyword resets them and starts a new load through reloadAndClear(true).
            // Both paths first hide the empty view and finally call setLoadingMore(false), which
            // drops the footer.
            case R.id.do_search:
                CommonUtils.hideSoftKeyboard(getActivity());
                String keyword = keywordInput.getText().toString().trim();
                ((SearchModel) dataModel).setKeyword(keyword);
                emptyView.setVisibility(View.GONE);
                searchList.setEmptyView(null);
                if (keyword != null && !TextUtils.isEmpty(keyword)) {
                    dataModel.reset();
                    likeAdapter.notifyDataSetChanged();
                    reloadAndClear(true);
                } else {
                    dataModel.reset();
                    likeAdapter.notifyDataSetChanged();
                    searchList.setVisibility(View.GONE);
                    recommendGrid.setVisibility(View.VISIBLE);
                }
                setLoadingMore(false);
                break;

            // Clear: emptying the field hides the clear button through KeywordWatcher. Only when
            // there are no results and the grid has items does the view switch back to the grid;
            // existing results stay on screen.
            case R.id.clear_search_result:
                keywordInput.setText(null);
                if (dataModel.getCount() == 0) {
                    ListAdapter listAdapter = recommendGrid.getAdapter();
                    if (listAdapter != null && listAdapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        searchList.setEmptyView(null);
                        searchList.setVisibility(View.GONE);
                        recommendGrid.setVisibility(View.VISIBLE);
                    }
                    setLoadingMore(false);
                }
                break;

            // Invite tab: shows the invite page with no transition, provided the fragment is still
            // attached.
            case R.id.tab_btn_right:
                BeautyHunting hunting = (BeautyHunting) getActivity();
                if (hunting != null) {
                    hunting.showFragment(BeautyHunting.PAGE_INVITE, TransitionType.NONE);
                }
                break;
        }
    }
}
