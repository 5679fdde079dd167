/*
 * Item-click handler for the session list: it logs the view, looks up the session at the clicked
 * position in the fragment's model and, when one is found, dispatches action 103 with the
 * private-message page type and the item.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

/**
 * 
 * Description: 私信列表中消息记录被点击后将打开新页面，显示与此用户的私信列表。
 * 
 */

final class SessionClickListener implements AdapterView.OnItemClickListener {

	SessionClickListener(PrivateMsgFragment fragment) {
		this.owner = fragment;
	}

	final PrivateMsgFragment owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActionLogger.getInstance(owner.getActivity()).logAction(owner.getActivity(), 10104L, "pm_ses_uv", TimeUtil.now(), null);
		SessionItem item = (SessionItem) owner.dataModel.getItem(position);
		// A null item sends nothing, though the click has already been logged.
		if (item != null) {
			owner.actionDispatcher.onAction(103, BeautyHunting.PAGE_PRIVMSG, null, item);
		}
	}
}
