/*
 * Handles the reply to the profile reload that IdentityManager.updateFromServer sends, and passes
 * the loaded detail to saveDetail.
 */
package com.baidu.beautyhunting;

import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.model.UserDetailInfo;
import com.baidu.beautyhunting.model.UserDetailModel;

/**
 * Takes the loaded user detail (message 6) into the identity.
 */
final class IdentityRefreshHandler extends Handler {
	final IdentityManager identity;

	IdentityRefreshHandler(IdentityManager identity) {
		this.identity = identity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 6 && msg.obj instanceof UserDetailModel) {
			UserDetailInfo detail = ((UserDetailModel) msg.obj).getUserDetail();
			// A null detail leaves the stored profile as it was.
			if (detail != null) {
				identity.saveDetail(detail);
			}
		}
	}
}
