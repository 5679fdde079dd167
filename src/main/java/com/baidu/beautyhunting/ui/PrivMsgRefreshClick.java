/*
 * Click listener bound to a fragment; the click goes to the fragment's static send routine.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class PrivMsgRefreshClick implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgRefreshClick(PrivmsgFragment fragment) {
		host = fragment;
	}

	/**
	 * Sends the typed message through PrivmsgFragment.sendInputMessage.
	 */
	@Override
	public void onClick(View v) {
		PrivmsgFragment.sendInputMessage(host);
	}

}
