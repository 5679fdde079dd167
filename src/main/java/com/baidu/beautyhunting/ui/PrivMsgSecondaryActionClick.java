/*
 * Click listener for the secondary photo action. It needs the partner to have pmi enabled, then
 * starts the activity's secondary photo flow with the fragment's message listener.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class PrivMsgSecondaryActionClick implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgSecondaryActionClick(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View v) {
		// Partners without pmi get a not-supported toast and no action.
		if (!host.partner.isPmiEnabled()) {
			ToastQueue.showToast(R.string.privmsg_pmi_not_support);
			return;
		}
		FragmentActivity activity = host.getActivity();
		// Only a BeautyHunting activity starts the flow; otherwise the click is dropped.
		if (activity != null && activity instanceof BeautyHunting) {
			((BeautyHunting) activity).startSecondaryPhotoAction(host.msgListener);
		}
	}

}
