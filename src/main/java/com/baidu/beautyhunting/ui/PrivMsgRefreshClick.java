package com.baidu.beautyhunting.ui;

import android.view.View;

final class PrivMsgRefreshClick implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgRefreshClick(PrivmsgFragment fragment) {
		host = fragment;
	}

	/**
	 * Reloads the conversation through PrivmsgFragment.refreshMessages.
	 */
	@Override
	public void onClick(View v) {
		PrivmsgFragment.refreshMessages(host);
	}

}
