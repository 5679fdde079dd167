/*
 * Confirmation callback for changing the contest photo. On OK only, it copies the page's current
 * election id, read at that moment, to the activity and shows page 4.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.widget.ResultCallback;
import com.baidu.beautyhunting.widget.ResultCode;

final class ChangePhotoListener implements ResultCallback {
	final CampaignJoinFragment page;
	private final BeautyHunting activity;

	ChangePhotoListener(CampaignJoinFragment fragment, BeautyHunting hunting) {
		page = fragment;
		activity = hunting;
	}
	
	@Override
	public void onDialogResult(ResultCode code) {
		if (code == ResultCode.OK) {
			activity.setElectionId(page.electionId);
			activity.showPage(4);
		}
	}
}
