/*
 * Keeps the full-screen fragment's currentIndex in step with the pager and bounds it at both ends:
 * the last page either loads more or snaps to the model's count, and page 0 snaps to page 1.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	PhotoPageChangeListener(final FullScreenImageFragment fragment) {
		owner = fragment;
	}

	final FullScreenImageFragment owner;

	@Override
	public final void onPageSelected(int position) {

		if (owner.pageChangeEnabled) {

			owner.currentIndex = position;
			owner.rightButton.setClickable(true);
			if ((owner.currentIndex + 1) == owner.pagerAdapter.getCount()) {
				if (owner.dataModel.hasMoreData()) {
					owner.retryLoad();
					owner.rightButton.setClickable(false);
				} else {
					// 重置
					owner.currentIndex = owner.dataModel.getCount();
					owner.pager.setCurrentItem(owner.currentIndex, true);
				}

			} else if (owner.currentIndex == 0) {
				owner.currentIndex = 1;
				owner.pager.setCurrentItem(owner.currentIndex, true);
			}

		}
	}

}
