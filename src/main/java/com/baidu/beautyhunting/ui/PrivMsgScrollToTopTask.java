package com.baidu.beautyhunting.ui;

final class PrivMsgScrollToTopTask implements Runnable {
	final PrivMsgListScrollCallback host;
	
	PrivMsgScrollToTopTask(PrivMsgListScrollCallback callback) {
		host = callback;
	}
	
	/**
	 * Stops the emotion input following the list; skipped if it is null.
	 */
	@Override
	public void run() {
		if (host.host.emotionInput != null) {
			host.host.emotionInput.setFollowScroll(false);
		}
	}

}
