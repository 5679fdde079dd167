/*
 * Keyboard visibility callback. Each change posts a task to the fragment's handler with a 100 ms
 * delay: shown leads to scroll-to-bottom, hidden to the top task.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.waterfall.KeyboardListener;

final class PrivMsgListScrollCallback implements KeyboardListener {
	final PrivmsgFragment host;
	
	PrivMsgListScrollCallback(PrivmsgFragment fragment) {
		host = fragment;
	}
	

	@Override
	public void onKeyboardShown() {
		host.handler.postDelayed(new PrivMsgScrollToBottomTask(this), 100);
	}

	@Override
	public void onKeyboardHidden() {
		host.handler.postDelayed(new PrivMsgScrollToTopTask(this), 100);
	}

}
