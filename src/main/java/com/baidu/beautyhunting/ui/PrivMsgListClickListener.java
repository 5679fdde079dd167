/*
 * Click listener for the message list: closes the emotion panel and hides the soft keyboard.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.util.CommonUtils;

final class PrivMsgListClickListener implements View.OnClickListener {
	final PrivmsgFragment host;
	
	PrivMsgListClickListener(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.emotionInput.showEmotionPanel(false);
		CommonUtils.hideSoftKeyboard(host.getActivity());
	}

}
