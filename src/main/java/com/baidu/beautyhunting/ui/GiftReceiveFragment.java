/*
 * Shows the gifts the signed-in user received, with three tabs that set the order type on a
 * GiftsReceivedModel, a row of totals per gift kind, and follow and private-message buttons on
 * each row. setupContent creates the data and follow models, and onCreateView inflates and caches
 * the views once. initView wires the adapter and list listeners on its first run and clears data
 * when the identity changes. A tab click goes through selectTab, which reloads the model and
 * disables the tabs until onRefreshed or onErrorResult enables them again. Follow results reach
 * rows and model items through onItemChanged and updateFollowState.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.GiftItem;
import com.baidu.beautyhunting.model.GiftsReceivedModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GiftReceiveFragment extends SetupFragment implements View.OnClickListener {
    /**
     * Uid seen by the last initView with a valid identity. It stays null until then, which keeps
     * the first sign-in from clearing data.
     */
    private String lastUid;

    /**
     * Order handed to a newly created model in setupContent: 0 newest, 1 pay fee, 2 free, matching
     * the cases in selectTab.
     */
    private int orderType = 0;

    private TextView titleText;

    private ImageButton leftButton;

    private PullToRefreshListView listView;

    private View emptyView;

    /**
     * Package-visible so GiftAdapter can choose what a row's third line shows from which tab is
     * selected; freeTab below is read the same way.
     */
    Button newestTab;

    private Button payfeeTab;

    Button freeTab;

    /**
     * Totals per gift kind, filled from the model in onRefreshed.
     */
    private TextView roseText;

    private TextView diamondText;

    private TextView necklaceText;

    private TextView crownText;

    private TextView limousineText;

    private TextView villaText;

    /**
     * One follow request object reused for every follow; sendFollow refuses to reuse it while it
     * is pending.
     */
    private FollowModel followModel;

    private GiftAdapter adapter;

    /**
     * GiftAdapter wires this same instance, and pmClickListener below, into every row.
     */
    View.OnClickListener followClickListener = new GiftFollowClickListener(this);

    View.OnClickListener pmClickListener = new PmClickListener(this);

    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_GIFT_RECEIVED;
    }

    @Override
    public final void refreshData() {
        // Drops the bitmap from each avatar in the rows the list reports, skipping rows whose tag
        // is not a GiftViewHolder; data and adapter are left as they are.
        if (listView != null) {
            int count = listView.D();
            for (int i = 0; i < count; i++) {
                View v = listView.c(i);
                if (v != null) {
                    Object tag = v.getTag();
                    if (tag instanceof GiftViewHolder) {
                        GiftViewHolder holder = (GiftViewHolder) tag;
                        holder.avatar.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        super.initView();
        if (listView.B() == 0) {
            listView.a((ListAdapter) null);
            listView.a(adapter);
        }
        // The loading-more view is hidden and passed to the list when nothing is loaded yet or a
        // reload was requested.
        if ((dataModel.getCount() == 0 || needsReload) && listView.A() == 0) {
            loadingMoreView.setVisibility(View.GONE);
            listView.b(loadingMoreView);
        }
        // A null adapter marks the first run: list listeners, divider removal, adapter creation
        // and the empty-view text are set up only here.
        if (adapter == null) {
            listView.a(refreshListener);
            listView.a(listRefreshListener);
            listView.a(listViewRefresher);
            listView.k().setClickable(false);
            listView.k().setDivider(null);
            adapter = new GiftAdapter(this, (byte) 0);
            listView.a(adapter);
            emptyView = rootContainer.findViewById(R.id.empty_view);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
            textView.setText(R.string.gift_reveived_empty);
        }
        // An invalid identity clears the list on every call. With a valid one, data is cleared
        // only when the uid differs from a stored one. For example, with lastUid null, uid "a" is
        // just stored, and a later "b" resets the model.
        if (!IdentityManager.getInstance(getActivity()).isValid()) {
            dataModel.reset();
            adapter.notifyDataSetChanged();
        } else {
            String uid = IdentityManager.getInstance(getActivity()).getUid();
            if (!uid.equals(lastUid)) {
                if (lastUid != null) {
                    dataModel.reset();
                    adapter.notifyDataSetChanged();
                }
                lastUid = uid;
            }
        }
    }

    @Override
    public final void markNeedsReload() {
        // initView reads needsReload. Notifying the adapter is skipped until initView has created
        // it, and the delayed message goes out only once a model exists.
        needsReload = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (dataModel != null) {
            handler.sendEmptyMessageDelayed(20, 300L);
        }
    }

    /**
     * Resets the stored order to newest and applies it through selectTab.
     */
    public final void selectNewest() {
        orderType = 0;
        selectTab(orderType);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is built and null is returned. Otherwise the hierarchy is
        // inflated only while rootContainer is null, so later calls reuse the same views and tab
        // selection.
        if (container != null) {
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.gift_receive_fragment, null, false);
                titleText = (TextView) rootContainer.findViewById(R.id.title_text);
                titleText.setText(R.string.title_receiver_gifts);
                leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
                // Without a tab bar the left button acts as back, and with one it toggles the
                // menu, matching the branch in onClick.
                if (!isUseTabBar()) {
                    leftButton.setImageResource(R.drawable.back_btn_selector);
                } else {
                    leftButton.setImageResource(R.drawable.titlebar_menu_selector);
                }
                leftButton.setOnClickListener(this);
                ImageButton setButton = (ImageButton) rootContainer.findViewById(R.id.title_button_right);
                setButton.setVisibility(View.INVISIBLE);
                listView = (PullToRefreshListView) rootContainer.findViewById(R.id.gift_list);
                newestTab = (Button) rootContainer.findViewById(R.id.tab_btn_newest);
                newestTab.setSelected(true);
                newestTab.setOnClickListener(this);
                payfeeTab = (Button) rootContainer.findViewById(R.id.tab_btn_payfee);
                payfeeTab.setOnClickListener(this);
                freeTab = (Button) rootContainer.findViewById(R.id.tab_btn_free);
                freeTab.setOnClickListener(this);
                roseText = (TextView) rootContainer.findViewById(R.id.received_rose);
                diamondText = (TextView) rootContainer.findViewById(R.id.received_diamond);
                necklaceText = (TextView) rootContainer.findViewById(R.id.received_necklace);
                crownText = (TextView) rootContainer.findViewById(R.id.received_crown);
                limousineText = (TextView) rootContainer.findViewById(R.id.received_limousine);
                villaText = (TextView) rootContainer.findViewById(R.id.received_villa);
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to order types 0, 1 and 2. The left title button goes through onTabSelected
        // when there is no tab bar and toggles the activity menu when there is one.
        switch (v.getId()) {
        case R.id.tab_btn_newest:
            selectTab(0);
            break;
        case R.id.tab_btn_payfee:
            selectTab(1);
            break;
        case R.id.tab_btn_free:
            selectTab(2);
            break;
        case R.id.title_button_left:
            if (!isUseTabBar()) {
                onTabSelected();
            } else {
                ((BeautyHunting) getActivity()).toggleMenu();
            }
            break;
        }
    }

    private void selectTab(int orderType) {
        // A null freeTab means the views are not built yet, so highlighting is skipped but the
        // order still goes to the model. With views built, an order outside 0 to 2 returns after
        // clearing all three highlights.
        if (freeTab != null) {
            newestTab.setSelected(false);
            payfeeTab.setSelected(false);
            freeTab.setSelected(false);
            switch (orderType) {
            case 0:
                newestTab.setSelected(true);
                break;
            case 1:
                payfeeTab.setSelected(true);
                break;
            case 2:
                freeTab.setSelected(true);
                break;
            default:
                return;
            }
        }
        // Reload happens only when setOrderType returns true. If reloadAndClear(true) also returns
        // true, the tabs stay unclickable until onRefreshed or onErrorResult, so another tab tap
        // cannot start a second load meanwhile.
        if (dataModel != null && ((GiftsReceivedModel) dataModel).setOrderType(orderType)) {
            if (reloadAndClear(true)) {
                newestTab.setClickable(false);
                payfeeTab.setClickable(false);
                freeTab.setClickable(false);
            }
            adapter.notifyDataSetChanged();
            listView.a((View) null);
            // Ends any loading-more state left over from the previous tab.
            setLoadingMore(false);
        }
    }

    // The state string is "1" (followed) or "0" (unfollowed) followed by the uid.
    public final void updateFollowState(String d) {
        // A prefix other than "1" or "0" is ignored. For "1abc", follow is true and uid is "abc".
        // Every item with that uid whose flag differs is updated, and the adapter is notified for
        // each change.
        if (d != null && dataModel != null) {
            boolean follow = false;
            if (d.startsWith("1")) {
                follow = true;
            } else if (!d.startsWith("0")) {
                return;
            }
            String uid = d.substring(1);
            int count = dataModel.getCount();
            for (int i = 0; i < count; i++) {
                GiftItem gItem = (GiftItem) dataModel.getItem(i);
                if (TextUtils.equals(gItem.getUid(), uid)) {
                    if (gItem.isFollowedFlag() != follow) {
                        gItem.setFollowed(follow);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void setLoadingMore(boolean pgLoadingMore) {
        // Turning loading on adds loadingMoreView to the list first when A() returns 0; turning it
        // off only delegates.
        if (pgLoadingMore) {
            if (listView.A() == 0) {
                listView.b(loadingMoreView);
            }
            super.setLoadingMore(pgLoadingMore);
        } else {
            super.setLoadingMore(pgLoadingMore);
        }
    }

    @Override
    public final void onLoaded(boolean pgLoadingMore, Object data) {
        // After a non-paged load, loadingMoreView is removed when A() is above 0; the adapter is
        // notified either way.
        if (!pgLoadingMore && listView.A() > 0) {
            listView.c(loadingMoreView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setupContent() {
        // Models are created once, and the new GiftsReceivedModel starts with the stored
        // orderType.
        if (dataModel == null) {
            dataModel = new GiftsReceivedModel(context, handler);
            ((GiftsReceivedModel) dataModel).setOrderType(orderType);
            followModel = new FollowModel(context, handler);
        }
    }

    @Override
    public final void onItemChanged(Object item) {
        int i = 0;
        // Only FollowModel results are handled. Visible rows whose holder uid matches get their
        // follow button restyled in place with no adapter notify. Every matching model item then
        // gets the new flag so later binds agree. Last, the dispatcher is told of the change.
        if (item instanceof FollowModel) {
            FollowModel follow = (FollowModel) item;
            boolean following = follow.isFollowing();
            String uid = follow.getFollowUid();
            int count = listView.D();
            for (i = 0; i < count; i++) {
                View v = listView.c(i);
                if (v != null) {
                    Object tag = v.getTag();
                    if (tag instanceof GiftViewHolder) {
                        GiftViewHolder holder = (GiftViewHolder) tag;
                        if (TextUtils.equals(uid, holder.uid)) {
                            if (holder.followButton != null) {
                                if (following) {
                                    holder.followButton.setImageResource(R.drawable.icon_profile_subtract);
                                    holder.followButton.setBackgroundResource(R.drawable.near_by_btn);
                                } else {
                                    holder.followButton.setImageResource(R.drawable.icon_profile_add);
                                    holder.followButton.setBackgroundResource(R.drawable.near_by_red_btn);
                                }
                            }
                        }
                    }
                }
            }
            count = dataModel.getCount();
            for (i = 0; i < count; i++) {
                GiftItem g = (GiftItem) dataModel.getItem(i);
                if (TextUtils.equals(uid, g.getUid())) {
                    g.setFollowed(following);
                }
            }
            actionDispatcher.onFollowChanged(uid, following);
        }
    }

    @Override
    public final void onRefreshed(Object data) {
        setLoadingVisible(false);
        if (listView.B() == 0) {
            listView.a((ListAdapter) null);
            listView.a(adapter);
        }
        // When the adapter has no rows, emptyView is passed to the list.
        if (adapter.getCount() == 0) {
            listView.a(emptyView);
        }
        adapter.notifyDataSetChanged();
        listView.q();
        // Tabs disabled in selectTab become clickable again here and in onErrorResult.
        newestTab.setClickable(true);
        payfeeTab.setClickable(true);
        freeTab.setClickable(true);
        GiftsReceivedModel data2 = (GiftsReceivedModel) dataModel;
        // A null count leaves that gift kind's previous text on screen; the same holds for each
        // total below.
        String rose = data2.getRoseCount();
        if (rose != null) {
            roseText.setText(rose);
        }
        String diamond = data2.getDiamondCount();
        if (diamond != null) {
            diamondText.setText(diamond);
        }
        String necklace = data2.getNecklaceCount();
        if (necklace != null) {
            necklaceText.setText(necklace);
        }
        String crown = data2.getCrownCount();
        if (crown != null) {
            crownText.setText(crown);
        }
        String limousine = data2.getLimousineCount();
        if (limousine != null) {
            limousineText.setText(limousine);
        }
        String villa = data2.getVillaCount();
        if (villa != null) {
            villaText.setText(villa);
        }
    }

    @Override
    public final void onErrorResult(Object resultCode) {
        // Restores the list and re-enables the tabs as onRefreshed does, but the gift totals keep
        // their last values.
        super.onErrorResult(resultCode);
        if (listView.B() == 0) {
            listView.a((ListAdapter) null);
            listView.a(adapter);
        }
        if (adapter.getCount() == 0) {
            listView.a(emptyView);
        }
        listView.q();
        newestTab.setClickable(true);
        payfeeTab.setClickable(true);
        freeTab.setClickable(true);
    }

    // Returns false when a follow request is still pending.
    boolean sendFollow(GiftItem giftItem) {
        // The item is stored only when nothing is pending, so a pending request's item is never
        // replaced; otherwise sendModel's result is returned.
        ModelMsgCenter msgCenter = ModelMsgCenter.getInstance();
        if (!msgCenter.isPending(followModel)) {
            followModel.setFollowItem(giftItem);
            return msgCenter.sendModel(context, followModel);
        }
        return false;
    }
}
