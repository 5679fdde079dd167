/*
 * Builds one feed page request: the token goes as a form field, and the cursor, page size, uid and
 * the owner's reqType go as query parameters.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.WallMessageUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class NiceFeedRequest extends Request {

    final NiceFeedModel owner;

    public NiceFeedRequest(NiceFeedModel owner, ResponseListener callback,
            String startId, int reqNo, String uid) {
        super(callback, owner.context4, WallMessageUrl.url);
        this.owner = owner;
        addFormParam("token", IdentityManager.getInstance(this.owner.context4).getToken());
        addQueryParam("startid", startId);
        addQueryParam("reqno", String.valueOf(reqNo));
        addQueryParam("uid", uid);
        // The reqType is captured here, so later calls to setReqType do not change a request that
        // is already built.
        addQueryParam("reqtype", owner.reqType);
    }

}
