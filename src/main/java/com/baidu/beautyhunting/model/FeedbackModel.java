/*
 * Sends user feedback and reports the outcome. setFeedback stores the text in a
 * FeedbackDeviceInfo, and createRequest wraps it in a FeedbackRequest. handleResult then turns the
 * server status into onFinish or a send_fail error.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class FeedbackModel extends BaseHttpModel {

    FeedbackDeviceInfo deviceInfo;

    public FeedbackModel(Context context, Handler handler) {
        super(context, handler);
        this.deviceInfo = new FeedbackDeviceInfo(context);
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long lastTs) {
        // Without a callback or a listener there is nowhere to report the outcome, so no request
        // is built.
        if (this.callback == null || responseListener == null) {
            return null;
        }
        return new FeedbackRequest(this, responseListener);
    }

    @Override
    public final void handleResult(String result) {
        JSONBase base = JsonUtils.fromJson(result, JSONBase.class);
        // A body that cannot be parsed, or has no status, counts as success. Only a parsed nonzero
        // status reports the send_fail error.
        if (base == null || base.getStatus() == null || base.getStatus().intValue() == 0) {
            this.callback.onFinish();
        } else {
            this.callback.onError(new BaseRequestException(this.context.getResources().getString(R.string.send_fail)));
        }
    }

    /**
     * Must be called before the request is created, since FeedbackRequest copies the content and
     * contact when it is built.
     */
    public final void setFeedback(String content, String contact) {
        this.deviceInfo.setFeedback(content, contact);
    }
}
