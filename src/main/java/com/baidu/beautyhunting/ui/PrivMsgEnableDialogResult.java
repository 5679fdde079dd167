/*
 * Handles the enable-private-messages dialog: OK logs and enables through IdentityManager, Cancel
 * drops input focus and toasts that messages stay disabled.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;

final class PrivMsgEnableDialogResult implements DialogInterface.OnClickListener {
	final PrivMsgEnableDialogClick host;
	
	PrivMsgEnableDialogResult(PrivMsgEnableDialogClick click) {
		host = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is compared with the R.id button ids. A value matching neither only dismisses the
		// dialog.
		if (which == R.id.positiveButton) {
			ActionLogger.getInstance(host.host.getActivity()).logAction(host.host.getActivity(), 101012L, "pm_renable", TimeUtil.now(), null);
			IdentityManager.getInstance(host.host.getActivity()).enablePrivmsg(host.host.getActivity());
		}
		if (which == R.id.negativeButton) {
			// Clearing focus keeps the input from staying active while messaging is off.
			host.host.inputEditText.clearFocus();
			ToastQueue.showToast(R.string.privmsg_disabled);
		}
		// Dismissal happens on every path, including an unmatched which.
		dialog.dismiss();
	}

}
