package com.baidu.beautyhunting.ui;

import android.widget.ListView;

final class PrivMsgScrollToBottomTask implements Runnable {
	final PrivMsgListScrollCallback host;
	
	PrivMsgScrollToBottomTask(PrivMsgListScrollCallback callback) {
		host = callback;
	}

	/**
	 * Marks the emotion input as typing, then jumps to the last row. The emotion input may be
	 * null.
	 */
	@Override
	public void run() {
		if (host.host.emotionInput != null) {
			host.host.emotionInput.setInputEnabled(true);
		}
		host.host.refreshList.getListView().setSelection(host.host.adapter
				.getCount() - 1);
	}

}
