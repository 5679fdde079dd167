/*
 * Receives every BVideoView callback for the fragment's player and turns them into fragment state
 * changes, uiHandler messages and reloads through loadShowRoom. onInfo and onPrepared stop
 * playback instead while videoState is 2.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.cyberplayer.core.BVideoView;

final class VideoPlayerListener implements BVideoView.OnCompletionListener,
		BVideoView.OnErrorListener, BVideoView.OnInfoListener,
		BVideoView.OnPlayingBufferCacheListener,
		BVideoView.OnPreparedListener, BVideoView.OnSeekCompleteListener {
	final ShowRoomFragment2 owner;

	private VideoPlayerListener(ShowRoomFragment2 owner) {
		this.owner = owner;
	}

	VideoPlayerListener(ShowRoomFragment2 owner, byte b) {
		this(owner);
	}

	/**
	 * When not paused by the user: message 1 now, message 0 after 1000 ms, then loadShowRoom. When
	 * paused: only message 1, after 1000 ms.
	 */
	public final void onCompletion() {
		if (!this.owner.pausedByUser) {
			this.owner.uiHandler.sendEmptyMessage(1);
			this.owner.uiHandler.sendEmptyMessageDelayed(0, 1000L);
			this.owner.loadShowRoom();
		} else {
			this.owner.uiHandler.sendEmptyMessageDelayed(1, 1000L);
		}
	}

	public final boolean onError(int what, int extra) {
		// With playState 2, an error schedules a reload through PlayRunnable after 500 ms;
		// otherwise message 1 goes to uiHandler.
		if (this.owner.playState == 2)
			this.owner.handler.postDelayed(new PlayRunnable(this), 500L);
		else
			this.owner.uiHandler.obtainMessage(1).sendToTarget();
		new StringBuilder("onError,").append(what).append(",")
				.append(extra);
		return true;
	}

	public final boolean onInfo(int what, int extra) {
		if (this.owner.videoState == 2) {
			this.owner.videoView.stopPlayback();
		}
		return false;
	}

	public final void onPlayingBufferCache(int percent) {
		new StringBuilder("onPlayingBufferCache,").append(percent);
	}

	public final void onPrepared() {
		if (this.owner.videoState == 2) {
			this.owner.videoView.stopPlayback();
		} else {
			// playState 2 is reset to 0 once the stream is prepared, before message 2 is sent.
			if (this.owner.playState == 2)
				this.owner.playState = 0;
			this.owner.uiHandler.obtainMessage(2).sendToTarget();
		}
	}

	public final void onSeekComplete() {
		// Playback resumes after a seek only when the video view exists.
		if (this.owner.videoView != null)
			this.owner.videoView.resume();
	}
}
