/*
 * Builds the gift-add request with the sender uid, target uid, type and count as query parameters
 * and the identity token as a form parameter.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class GiftRequest extends Request {

    final GiftModel parent;

    public GiftRequest(GiftModel parent, ResponseListener listener, String myId, String targetId, int gtype, String num) {
        super(listener, parent.context, GiftApiUrls.giftAddUrl);
        this.parent = parent;
        addQueryParam("uid", myId);
        addQueryParam("tuid", targetId);
        // The parameter named num receives GiftModel's type string and gtype receives its count,
        // so "type" and "num" still get the matching values.
        addQueryParam("type", num);
        addQueryParam("num", String.valueOf(gtype));

        addFormParam("token", IdentityManager.getInstance(parent.context).getToken());

    }
}
