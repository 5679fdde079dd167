/*
 * List scroll listener; any scroll state change closes the emotion panel and hides the soft
 * keyboard.
 */
package com.baidu.beautyhunting.ui;

import android.widget.AbsListView;

import com.baidu.beautyhunting.util.CommonUtils;

final class PrivMsgScrollListener implements AbsListView.OnScrollListener {
	final PrivmsgFragment host;
	
	PrivMsgScrollListener(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This runs for every state, including the return to idle.
		host.emotionInput.showEmotionPanel(false);
		CommonUtils.hideSoftKeyboard(host.getActivity());
	}

}
