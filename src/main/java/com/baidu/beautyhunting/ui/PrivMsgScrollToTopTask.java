package com.baidu.beautyhunting.ui;

final class PrivMsgScrollToTopTask implements Runnable {
	final PrivMsgListScrollCallback host;
	
	PrivMsgScrollToTopTask(PrivMsgListScrollCallback callback) {
		host = callback;
	}
	
	/**
	 * Lets the emotion input reopen its panel now that the keyboard is hidden; skipped if it is null.
	 */
	@Override
	public void run() {
		if (host.host.emotionInput != null) {
			host.host.emotionInput.setInputEnabled(false);
		}
	}

}
