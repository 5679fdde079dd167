// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library.extras;

import android.view.View;

/**
 * Fork-only pull-event listener: when a pull starts, the widget asks it for the "last updated"
 * label (taken from the wrapped supplier) and shows it under the state text.
 */
public class b_2<V extends View> {

	private final c labelSource;

	public b_2(c labelSource) {
		this.labelSource = labelSource;
	}

	/** The current "last updated" label, or null. */
	public String a() {
		return labelSource == null ? null : labelSource.a();
	}
}
