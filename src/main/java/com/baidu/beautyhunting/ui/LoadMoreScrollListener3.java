/*
 * When the end of the list is in view and the fragment's loadingMore flag is set, calls
 * stopLoadingMore and then retryLoadMore.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener3
    implements AbsListView.OnScrollListener {

    final InviteSearchFragment fragment;

    LoadMoreScrollListener3(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Matches once the visible range reaches the total. For example, 10 + 5 visible of 15
        // items matches, and an empty list (0 + 0 >= 0) matches too. Scroll events repeat, so the
        // loadingMore check decides whether anything runs.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!fragment.loadingMore) {
                return;
            }
            fragment.stopLoadingMore();
            fragment.retryLoadMore();
        }
    }
}
