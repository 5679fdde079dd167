/*
 * A one-shot model that loads a single brand's detail. It sends a NiceBrandDetailRequest for the
 * stored brandId and current uid, parses the reply as JSONNiceBrandDetialInfo and passes the
 * result or a TimeoutException to onResult.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONNiceBrandDetialInfo;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class NiceBrandDetailModel extends BaseModel {

    private String pendingValue;
    Context context2;
    String brandId;

    public NiceBrandDetailModel(Context context, Handler resultCallback,String brandId) {
        super(context, resultCallback);
        context2 = context;
        this.brandId = brandId;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long timeStamp) {
        // Checks this.callback, the model's own result listener, which is a separate object from
        // the response listener passed in as callback.
        if (this.callback == null) {
            throw new CallbackNotInitializedException();
        }
        String uid = IdentityManager.getInstance(context2).getUid();
        return new NiceBrandDetailRequest(this,callback,uid);
    }

    @Override
    public final void handleResult(String content) {
        JSONNiceBrandDetialInfo info = JsonUtils.fromJson(content, JSONNiceBrandDetialInfo.class);
        if (info == null) {
            // A reply that fails to parse is reported through onResult as a TimeoutException, not
            // through an error path.
            callback.onResult(new TimeoutException());
        } else {
            callback.onResult(info);
        }
    }

}
