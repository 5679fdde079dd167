/*
 * Handles a tap on a ranked user. Without a valid identity it shows a login toast and sends the
 * user to login. Otherwise it looks up the item at the tapped position and passes its nickname and
 * uid, with the page type, to the fragment's action dispatcher.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.util.ToastQueue;

final class UserItemClickListener implements ItemSelectListener {
	final TopUserFragment fragment;
	
	UserItemClickListener(final TopUserFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public final void selectPosition(final int position) {
    	if (!IdentityManager.getInstance(fragment.context).isValid()) {
    		ToastQueue.showToastIfEnabled(fragment, R.string.user_view_login_tips);
			fragment.gotoLogin();
    	} else if (fragment.actionDispatcher != null) {
    		final DisplayItem displayItem = fragment.dataModel.getItem(position);
    		// A position with no item is ignored.
    		if (displayItem != null) {
        		fragment.actionDispatcher.onAction(102,
        				fragment.getPageType(), displayItem.getNickName(),
        				displayItem.getUid());
    		}
    	}
    }
}
