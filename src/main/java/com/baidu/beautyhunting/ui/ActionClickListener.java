package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

/* package */final class ActionClickListener implements DialogInterface.OnClickListener {
	final ReplyFragment fragment;
	String title;
	String message;

	/**
	 * Title and message are kept as given and passed to submitBlacklistModel when the button is clicked.
	 */
	public ActionClickListener(ReplyFragment fragment, String t, String m) {
		this.fragment = fragment;
		this.title = t;
		this.message = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.fragment.submitBlacklistModel(this.title, this.message);
	}
}
