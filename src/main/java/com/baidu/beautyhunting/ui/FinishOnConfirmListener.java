/*
 * Dialog callback for the voting-ended message: on OK it calls the page's onTabSelected, just as
 * the title bar's back button does.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.ResultCallback;
import com.baidu.beautyhunting.widget.ResultCode;

final class FinishOnConfirmListener implements ResultCallback {
	final CampaignJoinFragment page;

	FinishOnConfirmListener(CampaignJoinFragment fragment) {
		page = fragment;
	}

	@Override
	public void onDialogResult(ResultCode code) {
		if (code == ResultCode.OK) {
			page.onTabSelected();
		}
	}
}
