/*
 * Positive-button handler of the add-to-blacklist dialog that ReplyCallback builds: it logs action
 * 10110 with the current time, calls ApiRequests.blockUser for the uid given at construction, then
 * dismisses the dialog.
 */
package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

final class BlackListConfirmListener implements OnClickListener {
	final ReplyCallback owner;
	private final String uid;
	
	BlackListConfirmListener(ReplyCallback owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Reaches the photo fragment through ReplyCallback's owner, both for the activity and for
        // the context.
        ActionLogger.getInstance(owner.owner.getActivity()).logAction(
                owner.owner.getActivity(),
                10110L, "", TimeUtil.now(), null);
        ApiRequests.blockUser(owner.owner.context, uid);
        dialog.dismiss();
    }
}
