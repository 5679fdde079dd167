/*
 * Callbacks LoadMoreScrollListener makes when a list's scrolling comes to rest.
 */
package com.baidu.beautyhunting.ui;

public abstract interface ScrollBoundaryListener {
	public abstract void onEndReached( boolean scrolledToEnd );

	public abstract void onTopReached( boolean scrolledToTop );
}
