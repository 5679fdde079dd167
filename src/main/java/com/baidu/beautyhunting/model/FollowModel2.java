/*
 * Sends a brand follow action for the logged-in user and turns the JSON status in the reply into a
 * success or error callback. createRequest builds a FollowRequest2 from the stored follow flag and
 * brand id. It returns null when there is no callback, no listener or no valid identity.
 * handleResult parses the reply into JSONBase and calls onResult with the model when the status is
 * 0. Known non-zero statuses become exception types with localized messages.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.ClientException;
import com.baidu.beautyhunting.request.NetworkException;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public class FollowModel2 extends BaseHttpModel {

	private static final String TAG = FollowModel2.class.getSimpleName();
	/**
	 * FollowRequest2 reads this flag to choose between the two brand URLs.
	 */
	boolean follow = true; // 喜欢还是不喜欢
	private String brandId; // 品牌id

	public FollowModel2(Context context, Handler handler, boolean follow,
			String brand_id) {
		super(context, handler);
		this.follow = follow;
		this.brandId = brand_id;
	}

	@Override
	public final Request createRequest(ResponseListener listener, long lastTs) {

		// A null return here means no request is built, so handleResult is never reached for this
		// call.
		if (callback == null || listener == null
				|| !IdentityManager.getInstance(context).isValid()) {
			return null;
		}

		String myId = IdentityManager.getInstance(this.context).getUid();
		return new FollowRequest2(this, listener, myId, brandId);
	}

	@Override
	public final void handleResult(String result) {
		// A null parse result, meaning a reply that could not be read, is reported below as a
		// TimeoutException.
		JSONBase baseRes = JsonUtils.fromJson(result, JSONBase.class);
		Exception ret = null;

		if (baseRes != null) {
			int status = baseRes.getStatus();
			if (status == 0) {
				/** 成功 */
				callback.onResult(this);
				return;
			} else if (status == -5) {
				// 参数校验错误 -5
				ret = new ServerException(context.getResources().getString(
						R.string.invalid_token));
			} else if (status == -28) {
				// 用户操作屏蔽 -28
				String desc = baseRes.getDesc();
				// For status -28 the server's description is used when it is non-empty, and the
				// local action_forbidden text is used otherwise.
				if (desc == null || desc.equals("")) {
					desc = context.getResources().getString(
							R.string.action_forbidden);
				}
				ret = new ClientException(desc);
			} else if (status == -60) {
				// 用户己发起过请求
				ret = new BaseRequestException(context.getResources()
						.getString(R.string.already_followed));
			} else if (status == -78) {
				// 被拉入黑名单
				ret = new NetworkException(context.getResources().getString(
						R.string.black_list_tips));
			} else if (status == -77) {
				// 你的IP或ID被列入黑名单
				ret = new NetworkException(context.getResources().getString(
						R.string.black_list_tips));
			}
		} else {
			// 解析错误
			ret = new TimeoutException();
		}

		// 其它错误
		if (ret != null) {
			// Each non-success path ends here exactly once, because status 0 has already returned.
			callback.onError(ret);
		} else {
			// Any non-zero status not listed above leaves ret null, so onError receives null
			// rather than an exception.
			callback.onError(null);
		}
	}
}
