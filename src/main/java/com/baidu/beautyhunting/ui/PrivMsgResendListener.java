package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class PrivMsgResendListener implements DialogInterface.OnClickListener {
	final PrivmsgFragment host;

	PrivMsgResendListener(PrivmsgFragment fragment) {
		host = fragment;
	}

	/**
	 * Ignores which button fired; any click clears all messages of the conversation.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrivmsgFragment.clearAllMessages(host);
	}

}
