/*
 * Builds the request for a page of gift messages for a GiftSendedModel. The current uid, a target
 * uid, the start id and the request count go in the query, with role fixed as "sender", and the
 * token goes in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class MessageListRequest extends Request {

    final GiftSendedModel parent;

    public MessageListRequest(GiftSendedModel parent, ResponseListener listener, String myId, String guid, String startId, int reqcount) {
        super(listener, parent.context, GiftApiUrls.get2Url);
        this.parent = parent;

        addQueryParam("uid", myId);
        addQueryParam("tuid", guid);
        addQueryParam("startid", startId);
        addQueryParam("reqno", String.valueOf(reqcount));
        // The type parameter takes its value from the parent's targetUid field.
        addQueryParam("type", parent.targetUid);
        addQueryParam("role", "sender");

        addFormParam("token", IdentityManager.getInstance(parent.context).getToken());

    }
}
