/*
 * Base for models that report outcomes through a ModelListener bound to the model, which forwards
 * each event to the Handler given at construction. Request building and reply handling come from
 * the ModelTask methods that subclasses provide.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.util.TimeUtil;

public abstract class BaseModel implements ModelTask {
	protected Context context = null;

	protected Handler handler = null;

	protected ResultCallback callback = new ModelListener(this);
	// 迭代回调的对象

	public BaseModel(Context context, Handler handler) {
		this.context = context;

		this.handler = handler;
	}

	@Override
	public final ErrorListener getCallback() {
		return callback;
	}

	@Override
	public final long getTimestamp() {
		return TimeUtil.getTimestamp();
	}

	@Override
	public final void onDestroy() {

	}

	public final void cancelRequests() {
		// Asks the shared ModelMsgCenter to cancel the pending requests for this model and its
		// context.
		ModelMsgCenter.getInstance().cancelModel(context, this);
	}

	@Override
	public final int getType() {
		return 102;
	}

}
