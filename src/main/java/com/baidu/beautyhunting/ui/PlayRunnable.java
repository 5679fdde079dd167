/*
 * Runs the fragment's loadShowRoom, reached through the VideoPlayerListener that posts it.
 */
package com.baidu.beautyhunting.ui;

final class PlayRunnable implements Runnable {
	final VideoPlayerListener owner;

	PlayRunnable(VideoPlayerListener s) {
		this.owner = s;
	}

	public final void run() {
		this.owner.owner.loadShowRoom();
	}
}
