/*
 * Avatar click listener the adapter attaches to the partner's bubbles. It logs the tap, then asks
 * the fragment's action dispatcher to open that user's page.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.util.TimeUtil;

final class PrivMsgBubbleProfileClick implements View.OnClickListener {
	final PrivMsgAdapter host;
	
	private final PrivMsgItem message;
	
	PrivMsgBubbleProfileClick(PrivMsgAdapter adapter, PrivMsgItem message) {
		host = adapter;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		ActionLogger.getInstance(host.host.getActivity()).logAction(host.host.getActivity(), 10113L, "pm_homepage", TimeUtil.now(), null);
		// Without a dispatcher the tap is still logged but nothing opens.
		if (host.host.actionDispatcher != null) {
			host.host.focusTitle();
			// Action 102 carries the fragment's page type and the message's nickname and uid.
			host.host.actionDispatcher.onAction(
					102,
					host.host.getPageType(),
					message.getNickName(),
					message.getUid());
		}
	}

}
