/*
 * Requests fresh election info for the page through the message center; the fragment posts and
 * cancels it on its handler.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ModelMsgCenter;

/**
 * 定时刷新大赛信息的任务。
 */
final class ElectionRefreshTask implements Runnable {

	final CampaignJoinFragment page;
	
	ElectionRefreshTask(CampaignJoinFragment fragment) {
		page = fragment;
	}

	@Override
	public void run() {
		ModelMsgCenter.getInstance().sendNow(page.context, page.itemModel);
	}
}
