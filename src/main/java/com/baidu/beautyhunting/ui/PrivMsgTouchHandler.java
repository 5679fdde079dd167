/*
 * Touch listener for the big photo view while a message is held in the fragment. On lift or
 * cancel, the local user's own photo is hidden and shrunk; a partner's photo is requested through
 * the fragment. The held message is then cleared.
 */
package com.baidu.beautyhunting.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.beautyhunting.IdentityManager;

final class PrivMsgTouchHandler implements View.OnTouchListener {
	final PrivmsgFragment host;
	
	PrivMsgTouchHandler(PrivmsgFragment fragment) {
		host = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// No held message: the event is not consumed.
		if (host.message != null) {
			int action = event.getAction();
			// Only a lift or a cancel ends the viewing; other events are consumed with no action.
			if (action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_UP) {
				String myUid = IdentityManager.getInstance(host.context).getUid();
				if (TextUtils.equals(myUid, host.message.getUid())) {
					host.bigPhotoView.setVisibility(View.GONE);
					PrivmsgFragment.startShrinkAnimation(host, host.bigPhotoView);
				} else {
					PrivmsgFragment.requestMessage(host, host.message);
				}
				// Clearing the message means the finish runs once per press; later events are not
				// consumed.
				host.message = null;
			}
			return true;
		}
		return false;
	}

}
