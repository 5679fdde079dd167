/*
 * Tracks whether a list has reached its end or its top while scrolling, and reports these states
 * to a ScrollBoundaryListener once scrolling stops. The flags change only while a listener is set.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    public LoadMoreScrollListener(ShowRoomFragment fragment, ScrollBoundaryListener scrollListener) {
        owner = fragment;
        scrolledToEnd = false;
        scrolledToTop = false;
        listener = scrollListener;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atEnd = true;
        boolean atTop = true;

        if (listener != null) {
            // The end counts as reached once the visible rows reach the second-to-last item. For
            // example, first 10 plus 9 visible gives 19, which is not below 20 - 1. An empty list
            // is neither at the end nor at the top.
            if (totalItemCount <= 0 || firstVisibleItem + visibleItemCount < totalItemCount - 1) {
                atEnd = false;
            }

            scrolledToEnd = atEnd;

            if (totalItemCount <= 0 || firstVisibleItem != 0) {
                atTop = false;
            }

            scrolledToTop = atTop;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. The top flag is reported only when the end was not
        // reached.
        if ((scrollState == 0) && (listener != null)) {
            listener.onEndReached(scrolledToEnd);

            if (!scrolledToEnd) {
                listener.onTopReached(scrolledToTop);
            }

        }
    }

    final ShowRoomFragment owner;

    private boolean scrolledToEnd;
    private boolean scrolledToTop;
    private ScrollBoundaryListener listener;
}
