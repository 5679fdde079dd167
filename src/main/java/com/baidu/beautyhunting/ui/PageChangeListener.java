package com.baidu.beautyhunting.ui;

import android.support.v4.view.bc;

final class PageChangeListener extends bc {
    final PhotoFlowFragment owner;
	
	PageChangeListener(PhotoFlowFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void a(int position) {
        if (owner.pagerActive) {
            owner.pageIndex = position;
            owner.replyUid = null;
            owner.replyKey = null;
            owner.replyEdit.setText(null);
            if (owner.pageIndex + 1 == owner.pageAdapter.a()) {
                if (owner.dataModel.hasMoreData()) {
                    owner.loadMore();
                } else {
                    owner.pageIndex = owner.dataModel.getCount();
                    owner.pager.setCurrentItem(owner.pageIndex, true);
                }
            } else if (owner.pageIndex == 0) {
                owner.pageIndex = 1;
                owner.pager.setCurrentItem(owner.pageIndex, true);
            }
            owner.onVideoPlay(owner.pageIndex);
            owner.hidePopupMenu();
            owner.hideKeyboard();
        }
    }
}
