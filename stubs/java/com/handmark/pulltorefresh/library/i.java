// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

/**
 * OnLastItemVisibleListener: called when the user's scrolling stops with the last item visible.
 */
public interface i {
	void a();
}
