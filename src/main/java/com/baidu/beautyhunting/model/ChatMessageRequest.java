package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ChatMessageRequest extends Request {

    final LmidModel model;

    public ChatMessageRequest(LmidModel lmidModel, ResponseListener responseListener, String str, String str2, String str3, String str4, int i, String str5) {
        // The endpoint is passed in as str5, so one class serves several URLs. The type is sent as
        // its decimal value.
        super(responseListener, lmidModel.context, str5);
        this.model = lmidModel;
        addQueryParam("type", String.valueOf(i));
        addQueryParam("uid", str);
        addQueryParam("tuid", str2);
        addQueryParam("anchor_id", str3);
        addFormParam("content", str4);
        addFormParam("token", IdentityManager.getInstance(this.model.context).getToken());
    }
}
