package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ChatMessageRequest extends Request {

    final LmidModel model;

    public ChatMessageRequest(LmidModel lmidModel, ResponseListener responseListener, String uid, String targetUid, String anchorId, String content, int type, String url) {
        // The endpoint is passed in as url, so one class serves several URLs. The type is sent as
        // its decimal value.
        super(responseListener, lmidModel.context, url);
        this.model = lmidModel;
        addQueryParam("type", String.valueOf(type));
        addQueryParam("uid", uid);
        addQueryParam("tuid", targetUid);
        addQueryParam("anchor_id", anchorId);
        addFormParam("content", content);
        addFormParam("token", IdentityManager.getInstance(this.model.context).getToken());
    }
}
