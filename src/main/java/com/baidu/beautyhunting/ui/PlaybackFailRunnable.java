package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class PlaybackFailRunnable implements Runnable {
	final PlayerStateListener owner;

	PlaybackFailRunnable(PlayerStateListener s) {
		this.owner = s;
	}

	/**
	 * Removes dialog 0, calls showAnchorMenu with false, reselects the tab and shows the
	 * not-supported toast.
	 */
	public final void run() {
		BeautyHunting activity = (BeautyHunting) this.owner.owner.getActivity();
		if (activity == null) {
			return;
		}
		activity.removeDialog(0);
		this.owner.owner.showAnchorMenu(false);
		this.owner.owner.onTabSelected();
		ToastQueue.showToast(R.string.video_lib_not_supported);
	}
}
