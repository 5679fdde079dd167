// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.extras.b_2;

/**
 * Pull-to-refresh ListView. The fork adds short helpers that forward to the inner ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	// ---- obfuscated ListView helpers ----

	/** getFooterViewsCount. */
	public final int A() {
		return k().getFooterViewsCount();
	}

	/** getHeaderViewsCount. */
	public final int B() {
		return k().getHeaderViewsCount();
	}

	/** isStackFromBottom (see b(boolean)). */
	public final boolean C() {
		return k().isStackFromBottom();
	}

	/** Number of visible rows of the adapter's items (header and footer views left out). */
	public final int D() {
		ListView list = k();
		int first = list.getFirstVisiblePosition();
		int rowsStart = Math.max(list.getHeaderViewsCount(), first);
		int rowsEnd = Math.min(list.getCount() - list.getFooterViewsCount(), first + list.getChildCount());
		return Math.max(0, rowsEnd - rowsStart);
	}

	/** The view of the index-th visible item row (header views left out). */
	public final View c(int index) {
		ListView list = k();
		return list.getChildAt(index + Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
	}

	/** addFooterView. */
	public final void b(View footer) {
		k().addFooterView(footer);
	}

	/** removeFooterView. */
	public final void c(View footer) {
		k().removeFooterView(footer);
	}

	/** addHeaderView. */
	public final void d(View header) {
		k().addHeaderView(header);
	}

	// ---- real-named helpers the app calls ----

	public ListView getListView() {
		return k();
	}

	public void setDataAdapter(BaseAdapter adapter) {
		setAdapter(adapter);
	}

	public int getListChildCount() {
		return D();
	}

	public View getListChildAt(int index) {
		return c(index);
	}

	public int getFooterViewCount() {
		return A();
	}

	public void addFooterView(View footer) {
		b(footer);
	}

	public void removeFooterView(View footer) {
		c(footer);
	}

	/** Sets the real-named refresh listener (called on a pull or s()). */
	public void setScrollListener(PullToRefreshBase.OnRefreshListener<ListView> listener) {
		namedRefreshListener = listener;
	}

	/** Sets the last-item-visible listener, same as a(i). */
	public void setRefreshListener(i listener) {
		a(listener);
	}

	/** Same as a(b_2). */
	public void setListViewRefresher(b_2<ListView> listener) {
		a(listener);
	}

	/** Same as q() (onRefreshComplete). */
	public void stopRefresh() {
		q();
	}
}
