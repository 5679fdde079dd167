package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	final PlaybackCallback owner;

	ConfirmClickListener2(PlaybackCallback s) {
		this.owner = s;
	}

	/**
	 * Same steps as RefreshRunnable2: access$2300 with false, then the tab is selected again.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ShowRoomFragment2.access$2300(this.owner.owner, false);
		this.owner.owner.onTabSelected();
	}
}
