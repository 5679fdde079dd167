/*
 * Forwards video library results onto the fragment's handler: success runs PlaybackStartRunnable
 * at once, and failure runs PlaybackFailRunnable after 2000 ms.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.media.VideoLibListener;

final class PlayerStateListener implements VideoLibListener {
	final ShowRoomFragment2 owner;

	PlayerStateListener(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void onSuccess() {
		this.owner.handler.post(new PlaybackStartRunnable(this));
	}

	public final void onFailure() {
		this.owner.handler.postDelayed(new PlaybackFailRunnable(this), 2000L);
	}
}
