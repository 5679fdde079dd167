package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.ScrollListener3;

/**
 * Both tasks run on host.handler 100 ms after the callback rather than inline.
 */
final class PrivMsgListScrollCallback implements ScrollListener3 {
	final PrivmsgFragment host;
	
	PrivMsgListScrollCallback(PrivmsgFragment fragment) {
		host = fragment;
	}
	

	@Override
	public void onStart() {
		host.handler.postDelayed(new PrivMsgScrollToBottomTask(this), 100);
	}

	@Override
	public void onStop() {
		host.handler.postDelayed(new PrivMsgScrollToTopTask(this), 100);
	}

}
