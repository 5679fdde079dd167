// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shared part of the list and grid forms: adapter, item clicks, empty view, scroll listener and
 * the last-item-visible callback (fired when scrolling stops with the last item on screen).
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private AbsListView.OnScrollListener userScrollListener;
	i lastItemVisibleListener;
	private boolean lastItemVisible;

	private final AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
				lastItemVisibleListener.a();
			}
			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		k().setOnScrollListener(internalScrollListener);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		k().setOnScrollListener(internalScrollListener);
	}

	@Override
	protected boolean isReadyForPull() {
		AdapterView<ListAdapter> view = k();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		if (view.getFirstVisiblePosition() > 0) {
			return false;
		}
		return view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	// ---- members called by the app ----

	public void setAdapter(ListAdapter adapter) {
		// Through AdapterView so that the call also links on old platforms.
		AdapterView<ListAdapter> view = k();
		view.setAdapter(adapter);
	}

	/** setAdapter. */
	public final void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		k().setOnItemClickListener(listener);
	}

	/** setOnItemClickListener. */
	public final void a(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	/** setOnScrollListener: the listener gets every scroll event of the inner view. */
	public final void a(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
	}

	public void setEmptyView(View emptyView) {
		k().setEmptyView(emptyView);
	}

	/** setEmptyView (null removes it). */
	public final void a(View emptyView) {
		setEmptyView(emptyView);
	}

	/** setOnLastItemVisibleListener. */
	public final void a(i listener) {
		lastItemVisibleListener = listener;
	}

	/**
	 * setStackFromBottom on the inner view. Callers use "if (!isStackFromBottom) b(true); b(false);",
	 * the usual trick to jump the list back to its top.
	 */
	public final void b(boolean stackFromBottom) {
		k().setStackFromBottom(stackFromBottom);
	}
}
