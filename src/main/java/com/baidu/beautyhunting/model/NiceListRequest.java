/*
 * Builds one page request for a list chosen by reqType and id. The token is sent as a form field;
 * the cursor, page size, uid, reqType and id are sent as query parameters.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.BrandMessageApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class NiceListRequest extends Request {

    final NiceListModel owner;

    public NiceListRequest(NiceListModel owner, ResponseListener callback,
            String startId, int reqNo, String uid) {
        super(callback, owner.context, BrandMessageApi.brandMessageUrl);
        this.owner = owner;
        addFormParam("token", IdentityManager.getInstance(this.owner.context).getToken());
        addQueryParam("startid", startId);
        addQueryParam("reqno", String.valueOf(reqNo));
        addQueryParam("uid", uid);
        addQueryParam("reqtype", owner.reqType);
        // The owner's id is captured at construction, so a later call to setParams does not alter
        // this request.
        addQueryParam("id", owner.id);
    }

}
