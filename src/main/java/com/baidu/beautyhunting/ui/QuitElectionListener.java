/*
 * Dialog callback for the quit confirmation. It keeps the user and election ids captured when quit
 * was clicked. Only on OK does it set them on the page's quit model and send it; the page's
 * onItemChanged then reloads election info.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.widget.ResultCallback;
import com.baidu.beautyhunting.widget.ResultCode;

final class QuitElectionListener implements ResultCallback {
	final CampaignJoinFragment page;
	private final String quitUserId;
	private final String quitElectionId;

	QuitElectionListener(CampaignJoinFragment fragment, String id, String electionId) {
		page = fragment;
		quitUserId = id;
		quitElectionId = electionId;
	}

	@Override
	public void onDialogResult(ResultCode code) {
		if (code == ResultCode.OK) {
			ModelMsgCenter msgCenter = ModelMsgCenter.getInstance();
			page.quitModel.setIds(quitUserId, quitElectionId);
			msgCenter.sendNow(page.context, page.quitModel);
		}
	}
}
