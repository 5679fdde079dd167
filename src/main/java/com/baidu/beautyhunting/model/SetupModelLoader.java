/*
 * Loads the app setup reply and applies it to process-wide state: the rank in AppStateManager, the
 * server time in TimeUtil, and the image host and CDN base URLs in CdnUrls. It is built without a
 * message queue. Replies with a non-zero status go to the superclass handler instead.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.CdnUrls;
import com.baidu.beautyhunting.model.json.JSONSetupModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

public final class SetupModelLoader extends BaseHttpModel {

	public SetupModelLoader(Context context) {
		super(context, null);
	}

	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
		return new SetupRequest(this, listener);
	}

	@Override
	public final void handleResult(String result) {
		JSONSetupModel jsonResult = null;

		// Any parse exception is swallowed and leaves jsonResult null, in which case nothing is
		// changed.
		try {
			jsonResult = JsonUtils.fromJson(result, JSONSetupModel.class);
		} catch (Exception e) {
		}

		if (jsonResult != null) {

			if (jsonResult.getStatus() != 0) {
				super.handleResult(result);
				return;
			}
			// 设置等级
			int rank = jsonResult.getTagId();
			AppStateManager.getInstance().setRank(rank);

			long serverTime = jsonResult.getServerTime();
			// The server time arrives in seconds and is stored in milliseconds, so 1500 becomes
			// 1500000. Zero or negative values leave TimeUtil untouched.
			if (0 < serverTime) {
				TimeUtil.setServerTime(serverTime * 1000);
			}

			String imgUrl = jsonResult.getImageUrl();
			// An empty or null URL keeps the current CdnUrls value.
			if (!TextUtils.isEmpty(imgUrl)) {
				CdnUrls.imageHostUrl = imgUrl;
			}

			String compImgUrl = jsonResult.getCompressImageUrl();
			if (!TextUtils.isEmpty(compImgUrl)) {
				CdnUrls.imageCdnUrl = compImgUrl;
			}

		}
	}
}
