// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * OnRefreshListener (obfuscated form): called when a pull is released past the threshold, or by
 * PullToRefreshBase.s().
 */
public interface k<V extends View> {
	void a(PullToRefreshBase<V> refreshView);
}
