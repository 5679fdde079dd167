/*
 * Builds the follow-list request from its LikeListModel. The target uid, login uid, start offset,
 * page size and request type go in the query, and the token goes in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.FollowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class LikeListRequest extends Request {

    final LikeListModel parent;

    public LikeListRequest(LikeListModel parent, ResponseListener listener,
            String loginid, int startno) {
        super(listener, parent.context, FollowUrls.followGetUrl);
        this.parent = parent;

        addQueryParam("uid", parent.uid);
        addQueryParam("login_uid", loginid);
        // start comes from the model's start number and reqno from getPageSize, which is 20 for
        // LikeListModel.
        addQueryParam("start", String.valueOf(startno));
        addQueryParam("reqno", String.valueOf(parent.getPageSize()));

        addFormParam("token", IdentityManager.getInstance(parent.context).getToken());
        addQueryParam("reqtype", parent.reqType);
    }
}
