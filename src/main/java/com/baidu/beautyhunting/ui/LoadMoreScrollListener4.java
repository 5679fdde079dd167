/*
 * Tracks during scrolling whether the list is at its bottom or top, and reports only once
 * scrolling stops, with bottom taking precedence over top.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener4 implements AbsListView.OnScrollListener {
	final ShowRoomFragment2 owner;
	private boolean atBottom;
	private boolean atTop;
	private LoadMoreCallback2 listener;

	public LoadMoreScrollListener4(ShowRoomFragment2 owner,
			LoadMoreCallback2 loadMoreCallback) {
		this.owner = owner;
		this.atBottom = false;
		this.atTop = false;
		this.listener = loadMoreCallback;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.listener != null) {
			boolean bottom;
			// Bottom allows one item of slack: with 20 items, first 10 and 9 visible, 19 >= 19
			// counts as bottom.
			if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1))
				bottom = true;
			else
				bottom = false;
			this.atBottom = bottom;
			boolean top = false;
			if (totalItemCount > 0) {
				top = firstVisibleItem == 0;
			}
			this.atTop = top;
		}
	}

	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// State 0 is SCROLL_STATE_IDLE. A list that fits on screen is at both top and bottom, so
		// only onBottomReached fires.
		if (scrollState == 0) {
			if (this.listener != null) {
				this.listener.onBottomReached(this.atBottom);
				if (!this.atBottom)
					this.listener.onTopReached(this.atTop);
			}
		}
	}
}
