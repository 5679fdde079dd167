/*
 * Runs after the video library reports success. It removes dialog 0 from the host activity if one
 * is attached, then reloads the room or updates the container, depending on whether the video view
 * is playing.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.ToastQueue;

final class PlaybackStartRunnable implements Runnable {
	final PlayerStateListener owner;
	private final boolean showSuccessToast;

	PlaybackStartRunnable(PlayerStateListener s) {
		this.owner = s;
		this.showSuccessToast = false;
	}

	public final void run() {
		BeautyHunting activity = (BeautyHunting) this.owner.owner
				.getActivity();
		// A detached fragment skips the dialog removal but still updates the video view.
		if (activity != null)
			activity.removeDialog(0);
		// Not playing reloads the room; already playing calls changeVideoContainerState with 0
		// instead.
		if (this.owner.owner.videoView != null) {
			if (!this.owner.owner.videoView.isPlaying())
				this.owner.owner.loadShowRoom();
			else
				this.owner.owner.changeVideoContainerState(0);
		}
		if (this.showSuccessToast)
			ToastQueue.showToast(R.string.video_lib_download_success);
	}
}
