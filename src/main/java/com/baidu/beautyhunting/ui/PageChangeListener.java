/*
 * Reacts to the photo pager settling on a page, but only when the fragment uses placeholder pages.
 * It records the index, clears any reply target and typed comment, and keeps the user off the edge
 * pages. It then notifies the fragment and hides the popup menu and the keyboard.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoFlowFragment owner;
	
	PageChangeListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onPageSelected(int position) {
        if (owner.hasPlaceholder) {
            owner.currentIndex = position;
            owner.replyUid = null;
            owner.replyNick = null;
            owner.commentInput.setText(null);
            // On the last page, it retries loading while more data exists; otherwise it moves to
            // dataModel.getCount(). With a pager count of 12, reaching position 11 takes this
            // branch.
            if (owner.currentIndex + 1 == owner.pagerAdapter.getCount()) {
                if (owner.dataModel.hasMoreData()) {
                    owner.retryLoad();
                } else {
                    owner.currentIndex = owner.dataModel.getCount();
                    owner.pager.setCurrentItem(owner.currentIndex, true);
                }
            } else if (owner.currentIndex == 0) {
                // Position 0 is never kept: the pager bounces back to 1.
                owner.currentIndex = 1;
                owner.pager.setCurrentItem(owner.currentIndex, true);
            }
            owner.onPageChanged(owner.currentIndex);
            owner.hidePopupMenu();
            owner.hideKeyboard();
        }
    }
}
