/*
 * Base fragment for list pages that show their model's items in a NewWaterFallLayout. It acts as
 * the layout's LoadListener. Pull-to-refresh and load-more come in through onPullRelease and
 * onLoadMore. Model results come back through onRefreshed, onLoaded and the error callbacks, which
 * push the model's list into the layout. onStart rebuilds the layout from the loaded model. onStop
 * stops scrolling and any playing item.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.ScrollView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.WallItem;
import com.baidu.beautyhunting.model.BaseWallItem;
import com.baidu.beautyhunting.request.AbortException;
import com.baidu.beautyhunting.request.ProxyException;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.waterfall.LoadListener;
import com.baidu.beautyhunting.waterfall.NewWaterFallLayout;

import java.util.ArrayList;

abstract public class WaterFallFragment extends BaseListFragment
        implements LoadListener
{
    /**
     * Set in setupTitleBar. setLoadingMore, onLoaded, addHeaderView and onLoadMoreError use it
     * without a null check, so setupTitleBar must run first.
     */
    protected NewWaterFallLayout waterFallLayout;

    public WaterFallFragment()
    {
    }

    public WaterFallFragment(byte unused)
    {
        super(false);
    }

    private void refreshCurrentItem() {

        int index;
        // WallItem keeps one playing index shared by all items, with -1 meaning none. The bounds
        // check skips an index left over from a longer list.
        if((index = WallItem.getPlayingIndex()) != -1) {
            if(index < this.dataModel.getCount()) {
                DisplayItem item;
                // Items that are not WallItems cannot play, so they are skipped.
                if((item = this.dataModel.getItem(index)) != null && item instanceof WallItem) {
                    ((WallItem)item).stopPlaying();
                }
            }
        }
    }

    @Override
    public void refreshData() {
        if(this.waterFallLayout != null) {
            this.waterFallLayout.refresh();
        }

    }

    protected void setupTitleBar() {
        this.waterFallLayout = (NewWaterFallLayout)this.rootContainer.findViewById(R.id.water_fall);
        // Registers this fragment for the layout's load and pull callbacks.
        this.waterFallLayout.setLoadListener(this);
    }

    @Override
    public final void recycle() {
        super.recycle();
        if(this.waterFallLayout != null) {
            // After the base recycle, the layout's cell images are reset too; a null layout means
            // setupTitleBar never ran.
            this.waterFallLayout.resetCellImages();
        }

    }

    @Override
    public void onItemUpdated(Object data) {
    }

    @Override
    public void setLoadingMore(boolean loading) {
        this.waterFallLayout.setLoadComplete(loading);
    }

    @Override
    public void onLoaded(boolean hasMore, Object data) {
        this.waterFallLayout.startLoadingAnimation(false);
        this.waterFallLayout.setLoadMoreSuccess(true);
        // Appended results are pushed with the flag false, then the load-more footer is set from
        // hasMore.
        this.waterFallLayout.setData((ArrayList<? extends BaseWallItem>)this.dataModel.getList(), false);
        this.waterFallLayout.setLoadComplete(hasMore);
    }

    @Override
    public final void onLoadMore() {
        this.retryLoad();
    }

    @Override
    public final void onPullRelease() {
        // Any playing item is stopped before the list is reloaded, so the playing index does not
        // point into cleared data.
        this.refreshCurrentItem();
        this.reloadAndClear(false);
    }

    public final void addHeaderView(View header) {
        this.waterFallLayout.setHeaderView(header);
    }

    @Override
    public void onItemChanged(Object data) {
    }

    @Override
    public void onRefreshed(Object data) {
        this.setLoadingVisible(false);
        this.waterFallLayout.startLoadingAnimation(false);
        // While the fragment is hidden or not added, the list is not pushed. onStart rebuilds it
        // later from the model.
        if(this.isAdded() && this.isVisible()) {
            this.waterFallLayout.setData((ArrayList<? extends BaseWallItem>)this.dataModel.getList(), true);
        }

        // These steps run even when the data push was skipped, so hasMore, the last update time
        // and pull state stay current.
        this.waterFallLayout.setLoadComplete(this.dataModel.hasMore());
        this.waterFallLayout.updatePull(this.dataModel.getLastUpdateTime());
        this.waterFallLayout.setPullEnabled(true);

    }

    @Override
    public final void onErrorResult(Object error) {
        // Reset and stop the animation before the base class handles the error; either step is
        // skipped while no layout exists.
        if(this.waterFallLayout != null) {
            this.waterFallLayout.reset();
        }

        if(this.waterFallLayout != null) {
            this.waterFallLayout.startLoadingAnimation(false);
        }

        super.onErrorResult(error);
    }

    @Override
    public final void onLoadMoreError(Object error) {
        // ProxyException gets the no-connection toast and AbortException gets no toast; any other
        // error shows the generic network failure toast.
        if(error instanceof ProxyException) {
            ToastQueue.showToast(R.string.netork_no_conn);
        } else if(!(error instanceof AbortException)) {
            ToastQueue.showToast(R.string.network_fail);
        }

        // The layout is told the load-more failed even when no toast was shown.
        this.waterFallLayout.setLoadMoreSuccess(false);
        this.waterFallLayout.startLoadingAnimation(false);
        this.setLoadingVisible(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs only for a loaded model on an added, visible fragment; otherwise nothing is
        // restored here.
        if(this.waterFallLayout != null && this.dataModel != null && this.dataModel.isLoaded() && this.isAdded() && this.isVisible()) {
            // When the layout's cells were recycled, the page is marked for reload and scrolled to
            // the top instead of redrawn.
            if(this.waterFallLayout.isRecycled()) {
                this.markNeedsReload();
                if(this.waterFallLayout != null) {
                    this.waterFallLayout.scrollToTop();
                }
            } else {
                this.waterFallLayout.reset();
                // The layout is rebuilt from the model's list with the flag false, then scroll
                // position is restored.
                this.waterFallLayout.setData((ArrayList<? extends BaseWallItem>)this.dataModel.getList(), false);
                this.waterFallLayout.setLoadComplete(this.dataModel.hasMore());
                this.waterFallLayout.refreshCells();
                ((ScrollView)this.waterFallLayout.getParent()).computeScroll();
                this.waterFallLayout.restoreScroll();
            }
        }
    }

    @Override
    public void onStop() {
        if(this.waterFallLayout != null) {
            this.waterFallLayout.stopScrollHandler();
        }

        // Stops any playing item before the fragment goes to the background.
        this.refreshCurrentItem();
        super.onStop();
    }
}
