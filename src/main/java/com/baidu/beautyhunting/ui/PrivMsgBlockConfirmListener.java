/*
 * Dialog button listener that logs the block action, asks the API to block the current partner's
 * uid, then dismisses the dialog.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

final class PrivMsgBlockConfirmListener implements
		DialogInterface.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgBlockConfirmListener(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The action is logged first, whichever button index is passed; the block request follows
		// unconditionally.
		ActionLogger.getInstance(host.getActivity()).logAction(host.getActivity(), 10111L, "pm_abl_3", TimeUtil.now(), null);
		ApiRequests.blockUser(host.context, host.partner.getUid());
		dialog.dismiss();
	}

}
