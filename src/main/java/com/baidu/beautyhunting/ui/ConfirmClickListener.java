/*
 * Dialog button handler. It logs a fixed action code and tag with the current timestamp, then
 * calls ApiRequests.blockUser with the stored url and closes the dialog.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

/* package */final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ReplyMenuListener listener;
	private final String url;
	
	/* package */ConfirmClickListener(ReplyMenuListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}
	
	/**
	 * The which argument is ignored, so every button this listener is attached to triggers the
	 * block.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActionLogger.getInstance(this.listener.fragment.getActivity())
				.logAction(
						this.listener.fragment.getActivity(),
						10109L,
						"pm_abl_1",
						TimeUtil.getTimestamp(),
						null);
		ApiRequests.blockUser(this.listener.fragment.context, this.url);
		dialog.dismiss();
	}
}
