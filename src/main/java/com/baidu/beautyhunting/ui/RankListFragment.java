/*
 * Shows the ranking page as RankGridAdapter's tiled list inside refreshList. onCreate creates the
 * SquareListModel and computes screenWidth2 and itemSize the first time, and onCreateView inflates
 * and wires the title bar while rootContainer is unset. initView wires refreshList to the refresh
 * listeners and the adapter once. The refresh and load callbacks notify the adapter and add or
 * remove loadingMoreView. Title-bar taps go through onClick to openPage, onTabSelected or
 * actionDispatcher.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.SquareListModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class RankListFragment extends PullListFragment implements View.OnClickListener {

    /**
     * Built in the field initializer, so it exists before onCreate; it reads screenWidth2 and
     * itemSize only when rows are bound.
     */
    private RankGridAdapter adapter = new RankGridAdapter(this);

    /**
     * Package-private so RankGridAdapter can size its tiles; both values are set in onCreate, with
     * itemSize a third of the screen width.
     */
    int screenWidth2;
    int itemSize;

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_RANK_LIST;
    }

    @Override
    public final void refreshData() {
        // Only clears tile images in rows already built; it does not reload the model.
        adapter.recycleImages();
    }

    @Override
    public final void initView() {
        // Guards the wiring so listeners and the adapter are attached only once.
        if (refreshList == null) {
            refreshList = (PullToRefreshListView)
                rootContainer.findViewById(R.id.pullto_refresh_list);

            // loadingMoreView is added with b only when A() returns 0, and removed with c only
            // when A() is above 0; setLoadingMore and onRefreshed use the same checks.
            if (refreshList.A() == 0) {
                refreshList.b(loadingMoreView);
            }

            // RankRefreshListener calls reloadAndClear(false) when invoked.
            refreshList.a(new RankRefreshListener(this));

            refreshList.a(refreshListener);
            refreshList.a(listViewRefresher);
            refreshList.a(adapter);
        }
    }

    @Override
    public final void reloadIfNeeded() {
        // An empty model is first passed to ModelMsgCenter.executeLocal before the base reload. A
        // null model skips this step.
        if (dataModel != null && dataModel.getCount() == 0) {
            ModelMsgCenter.getInstance();
            ModelMsgCenter.executeLocal(dataModel);
        }
        super.reloadIfNeeded();
    }

    @Override
    public final void onScrollIdle() {
    }

    @Override
    public final void onScrollStart() {
    }

    @Override
    public final void onRefreshed(Object data) {
        refreshList.q();

        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        if (refreshList.A() > 0) {
            refreshList.c(loadingMoreView);
        }

        // A count above 8 means more than one full 8-item group, so more than 3 rows: 8 items
        // attach imageLoaderHelper, while 9 attach scrollStateListener.
        if (dataModel.getCount() > 8) {
            refreshList.a(scrollStateListener);
        }
        else {
            refreshList.a(imageLoaderHelper);
        }
    }

    @Override
    public final void onLoaded(boolean dataChanged, Object data) {
        // dataChanged is not consulted; the adapter is always notified and the footer is then
        // removed through setLoadingMore(false).
        adapter.notifyDataSetChanged();

        setLoadingMore(false);
    }

    @Override
    public final void setLoadingMore(boolean more) {
        // The base runs first, then the footer is added or removed to match the flag.
        super.setLoadingMore(more);
        if (more) {
            if (refreshList.A() == 0) {
                refreshList.b(loadingMoreView);
            }
        }
        else if (refreshList.A() > 0) {
            refreshList.c(loadingMoreView);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container nothing is inflated and null is returned.
        if (container != null) {
            if (rootContainer == null) {
                // rootContainer is kept in the fragment, so the title-bar listeners and title are
                // set only while it is null.
                rootContainer = (ViewGroup) inflater.inflate(R.layout.square_rank_list, null, false);
                if (rootContainer != null) {
                    rootContainer.findViewById(R.id.title_button_left).setOnClickListener(this);
                    rootContainer.findViewById(R.id.title_button_right).setOnClickListener(this);

                    rootContainer.findViewById(R.id.title_button_extra_find).setVisibility(View.VISIBLE);
                    rootContainer.findViewById(R.id.title_button_extra_find).
                        setBackgroundResource(R.drawable.titlebar_icon_discovery);
                    rootContainer.findViewById(R.id.title_button_extra_find).setOnClickListener(this);

                    rootContainer.findViewById(R.id.title_button_extra).setVisibility(View.VISIBLE);
                    rootContainer.findViewById(R.id.title_button_extra).
                        setBackgroundResource(R.drawable.titlebar_privmsg_none_selector);
                    rootContainer.findViewById(R.id.title_button_extra).setOnClickListener(this);

                    ((TextView) rootContainer.findViewById(R.id.title_text)).
                        setText(R.string.ranking_list);
                }
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        }
        else {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only when no model exists yet, so a kept model also keeps its sizes; for example,
        // width 1080 gives itemSize 360.
        if (dataModel == null) {
            dataModel = new SquareListModel(context, handler);

            screenWidth2 = CommonUtils.getScreenWidth(context);
            itemSize = screenWidth2 / 3;
        }
    }

    @Override
    public final void onItemChanged(Object item) {
    }

    @Override
    public final void onRefreshHook() {
        // Passes true, while RankRefreshListener passes false.
        reloadAndClear(true);
    }

    @Override
    public final void onItemUpdated(Object item) {
    }

    @Override
    public final void onResume() {
        // The cast on the next line requires the host activity to be a BeautyHunting.
        super.onResume();
        ((BeautyHunting) getActivity()).setCurrentPage(BeautyHunting.PAGE_RANK_LIST);
    }

    /** Implements View.OnClickListener to handle the clicks. */
    @Override
    public final void onClick(View clicked) {
        // Routes taps by view id: the right button opens page 1, and the left one calls
        // onTabSelected. The extra find button sends action 123 with this page's type. The extra
        // button sends action 118 with Boolean.TRUE, but only when actionDispatcher is set.
        switch (clicked.getId()) {
            case R.id.title_button_right:
                openPage(1);
                break;

            case R.id.title_button_left:
                onTabSelected();
                break;

            case R.id.title_button_extra_find:
                actionDispatcher.onAction(123, BeautyHunting.PAGE_RANK_LIST, null, null);
                break;

            case R.id.title_button_extra:
                if (actionDispatcher != null) {
                    actionDispatcher.onAction(118, 0, null, Boolean.TRUE);
                }
                break;

            default:
                // Nothing to do by default.
                break;
        }
    }

}
