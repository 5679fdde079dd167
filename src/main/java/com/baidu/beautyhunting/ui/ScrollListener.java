/*
 * Fills brand tags for the first visible row as a list scrolls downward, and passes every scroll
 * state change to the owner's onScrollIdle.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

	final BaseListFragment owner;

	ScrollListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			// Only passing the last handled position fills tags, so scrolling back up does
			// nothing. Exceptions are printed and dropped.
			if (firstVisibleItem > owner.lastFirstVisibleItem) {
				if (view.getChildCount() > 0) {
					NiceBrandViewHolder viewHolder = (NiceBrandViewHolder) view.getChildAt(0).getTag();
					owner.fillBrandTags(viewHolder);
				}
				owner.lastFirstVisibleItem = firstVisibleItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.onScrollIdle();
	}

}
