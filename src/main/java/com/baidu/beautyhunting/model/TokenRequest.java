/*
 * Builds the reply-delete request: the login token goes in the form body, and the uid and the
 * given mid and rid go in the query string.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.NotificationListApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class TokenRequest extends Request {
    final PhotoTokenModel owner;

    public TokenRequest(PhotoTokenModel model,
                        ResponseListener resultListener, String mid, String rid) {
        super(resultListener, model.context, NotificationListApi.replyDeleteUrl);
        owner = model;

        IdentityManager idMan = IdentityManager.getInstance(model.context);
        addFormParam("token", idMan.getToken());
        addQueryParam("uid", idMan.getUid());
        addQueryParam("mid", mid);
        addQueryParam("rid", rid);
    }
}
