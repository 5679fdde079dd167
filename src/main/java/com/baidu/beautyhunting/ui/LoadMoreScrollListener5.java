/*
 * Asks its PhotoDetailAdapter to load more whenever the list is scrolled to within one item of its
 * end.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

/**
 * 加载更多时的滚动监听
 */
public final class LoadMoreScrollListener5 implements AbsListView.OnScrollListener {
    
    final PhotoDetailAdapter detail;

    protected LoadMoreScrollListener5(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    /**
     * Example: 10 items, first visible 6 and 3 visible gives 9 >= 9, so loadMore runs. This
     * repeats on every qualifying scroll callback, and a one-item list never triggers it.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 列表项总数大于1，且已滚动到倒数第二项及之后
        if (totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // 加载更多
            detail.loadMore();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
