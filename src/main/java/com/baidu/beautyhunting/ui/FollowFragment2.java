/*
 * Follow grid page. onCreate sizes three columns from the screen width and creates a LikeListModel
 * with the "godess" key, and onCreateView inflates the frame once and wires the pull-to-refresh
 * grid to FollowAdapter, FollowItemClickListener and the inherited listeners. Load, refresh and
 * error callbacks from the model redraw the grid and hide the loading indicator. onResume rebinds
 * the model to the uid from IdentityManager and clears the list when updateUid returns true.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.LikeListModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public final class FollowFragment2 extends BaseListFragment {
    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_FOLLOW;
    }

    /**
     * Walks the grid's children and blanks the avatar of each whose tag is a FollowItemHolder;
     * nothing happens before onCreateView has found the grid.
     */
    @Override
    public final void refreshData() {
        if(gridView != null) {
            int headerViewsCount = gridView.A();
            for (int i = 0; i < headerViewsCount; i++) {
                View itemView = gridView.c(i);
                if (itemView != null) {
                    Object tag = itemView.getTag();
                    if (tag instanceof FollowItemHolder) {
                        ((FollowItemHolder) tag).avatarView.setImageBitmap(null);
                    }
                }
            }
        }
    }

    /**
     * An existing model also has its list emptied and the grid notified at once, so old entries
     * vanish before the reload; before onCreate dataModel is null and only the base step runs.
     */
    @Override
    public final void markNeedsReload() {
        super.markNeedsReload();
        if(dataModel != null) {
            dataModel.clearList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A finished load goes through onRefreshed, which redraws and attaches the empty view when
     * nothing came back.
     */
    @Override
    public final void onLoadDone() {
        super.onLoadDone();
        onRefreshed(null);
    }

    private int pageNumber2 = 1;
    private PullToRefreshGridView gridView;
    private TitleBar titleBar;
    private int pendingPosition = -1;
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    private boolean loading = false;

    private BaseAdapter adapter = new FollowAdapter(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container returns null. The frame and its grid wiring are built only while
        // rootContainer is null, so a recreated view reuses them without registering listeners
        // again.
        if (container != null) {
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.follow_grid_frame, null, false);
                titleBar = (TitleBar) rootContainer.findViewById(R.id.title_bar);
                titleBar.setTitle(R.string.title_goddess);
                titleBar.attachPresenter(this);
                titleBar.setExtraVisible(false);
                titleBar.setButtonVisible(1, false);
                if(gridView == null) {
                    gridView = (PullToRefreshGridView) rootContainer.findViewById(R.id.followed_gridlist);
                    gridView.a(adapter);
                    gridView.a(refreshListener);
                    gridView.a(gridRefreshListener);
                    gridView.a(new FollowItemClickListener(this));
                    gridView.a(gridViewRefresher);
                    gridView.a(imageLoaderHelper);
                    ((TextView) rootContainer.findViewById(R.id.empty_text)).setText(R.string.empty_follow);
                }
            }
            
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return null;
    }

    int columnWidth;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        if(dataModel == null) {
            int screenWidth = CommonUtils.getScreenWidth(context);
            int padding = CommonUtils.dpToPx(context, 10.0F);
            // Example: screen width 1080 and padding 30 give (1080 - 30) / 3 = 350; integer
            // division drops any remainder. columnWidth is set only here, alongside the first
            // model, and FollowAdapter sizes avatars with it.
            columnWidth = (screenWidth - padding) / 3;
            dataModel = new LikeListModel(context, handler, "godess", columnWidth);
        }
    }

    @Override
    public final void onItemUpdated(Object data) {
    }

    @Override
    public final void onLoaded(boolean success, Object data) {
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
    }

    @Override
    public final void onItemChanged(Object data) {
    }

    @Override
    public final void onRefreshed(Object data) {
        adapter.notifyDataSetChanged();
        gridView.q();
        setLoadingVisible(false);
        
        // Only an empty model hands the empty_view to the grid.
        if(dataModel.getCount() == 0) {
            gridView.a((View) rootContainer.findViewById(R.id.empty_view));
        }
    }

    @Override
    public final void onErrorResult(Object data) {
        super.onErrorResult(data);
        gridView.q();
        needsReload = true;
    }

    @Override
    public final void onResume() {
        // markNeedsReload runs before super.onResume, so a true result from updateUid empties the
        // grid before the base resume.
        if(((LikeListModel) dataModel).updateUid(IdentityManager.getInstance(context).getUid())) {
            markNeedsReload();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(gridView != null) {
            gridView.q();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
