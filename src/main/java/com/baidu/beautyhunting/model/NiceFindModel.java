/*
 * A one-shot model for the top-list screen. It sends a NiceFindRequest with no user-specific
 * parameters, parses the reply as JSONNiceFindInfo and passes the result or a TimeoutException to
 * onResult.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONNiceFindInfo;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class NiceFindModel extends BaseModel {

    private String pendingValue;
    Context context3;

    public NiceFindModel(Context context, Handler resultCallback) {
        super(context, resultCallback);
        context3 = context;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long timeStamp) {
        // Checks the model's own listener, not the response listener passed as callback.
        if (this.callback == null) {
            throw new CallbackNotInitializedException();
        }
        return new NiceFindRequest(this,callback);
    }

    @Override
    public final void handleResult(String content) {
        JSONNiceFindInfo info = JsonUtils.fromJson(content, JSONNiceFindInfo.class);
        if (info == null) {
            // Parse failure is delivered through onResult as a TimeoutException.
            callback.onResult(new TimeoutException());
        } else {
            callback.onResult(info);
        }
    }

}
