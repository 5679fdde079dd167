// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView. XML attributes (numColumns, spacing, ...) go to the inner GridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	/** getChildCount of the GridView (visible cells). */
	public final int A() {
		return k().getChildCount();
	}

	/** getChildAt of the GridView. */
	public final View c(int index) {
		return k().getChildAt(index);
	}

	/** isStackFromBottom (see b(boolean)). */
	public final boolean a() {
		return k().isStackFromBottom();
	}
}
