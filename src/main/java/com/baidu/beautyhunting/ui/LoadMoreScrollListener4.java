package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener4 implements AbsListView.OnScrollListener {
	final ShowRoomFragment2 owner;
	private boolean atBottom;
	private boolean atTop;
	private LoadMoreCallback2 listener;

	public LoadMoreScrollListener4(ShowRoomFragment2 s,
			LoadMoreCallback2 loadMoreCallback) {
		this.owner = s;
		this.atBottom = false;
		this.atTop = false;
		this.listener = loadMoreCallback;
	}

	/**
	 * Bottom means the last visible row is within one of the total: first 5 + 10 visible >= 16 - 1
	 * for 16 rows. Top means first visible is 0. An empty list is neither.
	 */
	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		if (this.listener != null) {
			boolean bool1;
			if ((paramInt3 > 0) && (paramInt1 + paramInt2 >= paramInt3 - 1))
				bool1 = true;
			else
				bool1 = false;
			this.atBottom = bool1;
			boolean bool2 = false;
			if (paramInt3 > 0) {
				bool2 = paramInt1 == 0;
			}
			this.atTop = bool2;
		}
	}

	/**
	 * State 0 is SCROLL_STATE_IDLE; top is reported only when not at the bottom, so a list that
	 * fits on screen reports only bottom.
	 */
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		if (paramInt == 0) {
			if (this.listener != null) {
				this.listener.onBottomReached(this.atBottom);
				if (!this.atBottom)
					this.listener.onTopReached(this.atTop);
			}
		}
	}
}
