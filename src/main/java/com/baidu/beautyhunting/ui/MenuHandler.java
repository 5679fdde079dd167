/*
 * Runs MenuFragment redraws on the handler's looper: 0 redraws the badges, 1 the user info, 2 the
 * avatar and 3 the menu list. Unknown codes are ignored.
 */
package com.baidu.beautyhunting.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.baidu.beautyhunting.IdentityManager;

final class MenuHandler extends Handler{

	final MenuFragment owner;
	
	MenuHandler(MenuFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.refreshBadges();
			break;
		case 1:
			owner.refreshUserInfo();
			break;
		case 2:
			// The avatar update needs an activity for IdentityManager, so it is skipped while the
			// fragment is detached.
			FragmentActivity activity = owner.getActivity();
			if (activity != null) {
				owner.updateAvatar(IdentityManager
						.getInstance(activity));
			}
			break;
			
		case 3:
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
