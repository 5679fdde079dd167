/*
 * Turns a server JSON reply into callback events for model tasks. handleResult reads the reply's
 * status: zero passes the model itself to the callback's onResult, and each other status becomes
 * an exception sent to onError. The constructor wraps this model in a ModelCallback, so results,
 * errors and the finish signal from onDestroy all end up as messages on the model's handler.
 * Subclasses only supply createRequest, while the type, timestamp and callback accessors are fixed
 * here.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.AuthException;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.ClientException;
import com.baidu.beautyhunting.request.NetworkException;
import com.baidu.beautyhunting.request.ParseException2;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.util.JsonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

/**
 * 
 * 能够进行Http的model任务
 */
public abstract class BaseHttpModel implements ModelTask {
	/**
	 * 上下文
	 */
	protected Context context = null;
	/**
	 * model的事件句柄
	 */
	protected Handler handler = null;

	/**
	 * 回调函数
	 */
	protected ResultCallback callback = null;

	public BaseHttpModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// The callback reads model.handler each time it fires, so replacing handler later
		// redirects its messages.
		this.callback = new ModelCallback(this);
	}

	@Override
	public void handleResult(String result) {
		// A body that does not parse, or has no status, is reported as a timeout in the last branch.
		JSONBase json = JsonUtils.fromJson(result, JSONBase.class);
		// Status is null-checked before use because the comparisons below unbox the Integer.
		if (json != null && json.getStatus() != null) {
			Integer status = json.getStatus();
			String desc = json.getDesc();
			// Only status 0 counts as success; each listed negative code maps to a fixed resource
			// string and exception type, e.g. -5 gives a ServerException carrying invalid_token.
			if (status == 0) {
				callback.onResult(this);
			} else if (status == -22) {
				callback.onError(new ServerException(context.getResources()
						.getString(R.string.pd_login_request)));
			} else if (status == -5) {
				callback.onError(new ServerException(context.getResources()
						.getString(R.string.invalid_token)));
			} else if (status == -28) {
				// Here desc wins whenever it is non-null, even if empty; the -76 branch below uses
				// TextUtils.isEmpty, so an empty desc there falls back to the resource string
				// instead.
				callback.onError(new ClientException(desc == null ? context
						.getResources().getString(R.string.action_forbidden)
						: desc));
			}// 评论被删除
			else if (status == -40) {
				callback.onError(new BaseRequestException(context
						.getResources().getString(R.string.reply_be_deleted)));
			} 
			// 对方在黑名单
			else if (status == -78) {
				callback.onError(new NetworkException(context
						.getResources().getString(R.string.black_list_tips)));
			}
			else if (status == -71) {
				callback.onError(new NetworkException(context
						.getResources().getString(R.string.in_your_black_list_tips)));
			}
			else  if (status == -77) {
				callback.onError(new NetworkException(context
						.getResources().getString(R.string.black_list_tips)));
			}
			// 不再接收陌生人私信
			else  if (status == -76) {
				callback.onError(new AuthException(TextUtils.isEmpty(desc) ? context
						.getResources().getString(R.string.privmsg_closed_tips) : desc));
			}
			// 该拍图已被删除，不能进行操作
			else  if (status == -91) {
				callback.onError(new BaseRequestException(context
						.getResources().getString(R.string.photo_delete_deny)));
			} 
			// 已经赞过了，不能重复赞
			else  if (status == -50) {
				callback.onError(new BaseRequestException(context
						.getResources().getString(R.string.cannot_like_twice)));
			} 
			
			else if(status==-160){
				// The server desc is passed as it is, which may be null.
				callback.onError(new ParseException2(desc));
			}else if (desc != null && !"".equals(desc)) {
				callback.onError(new BaseRequestException(desc));
			} else {
				callback.onError(new BaseRequestException(context
						.getResources().getString(R.string.unknown_error)));
			}
		} else {
			// 请求超时
			callback.onError(new TimeoutException());
		}
	}

	@Override
	public final ErrorListener getCallback() {
		return callback;
	}

	@Override
	public final long getTimestamp() {
		// Gives the current time on every call, not a time stored when the model was made.
		return TimeUtil.now();
	}

	@Override
	public final int getType() {
		return 201;
	}

	@Override
	public final void onDestroy() {
		callback.onFinish();
	}

}
