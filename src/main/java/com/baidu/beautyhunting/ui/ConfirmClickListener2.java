package com.baidu.beautyhunting.ui;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	final PlaybackCallback owner;

	ConfirmClickListener2(PlaybackCallback s) {
		this.owner = s;
	}

	/**
	 * Same steps as RefreshRunnable2: showAnchorMenu with false, then the tab is selected again.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.owner.showAnchorMenu(false);
		this.owner.owner.onTabSelected();
	}
}
