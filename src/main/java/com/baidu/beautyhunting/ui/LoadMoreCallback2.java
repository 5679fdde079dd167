package com.baidu.beautyhunting.ui;

/**
 * Callbacks for a list that stopped scrolling at its bottom or its top.
 */
public abstract interface LoadMoreCallback2 {
	public abstract void onBottomReached(boolean atBottom);

	public abstract void onTopReached(boolean atTop);
}
