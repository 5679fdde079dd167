/*
 * Builds the user detail request: the caller's uid and the target's tuid go in the query string,
 * and the session token is sent as a form parameter.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.UserDetailUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class UserDetailRequest extends Request {
    
    final UserDetailModel owner;
    
    /**
     * Constructor of user detail request
     * 
     * @param owner
     * @param listener
     */
    public UserDetailRequest(final UserDetailModel owner,
            final ResponseListener listener, String uid, String targetUid) {
        super(listener, owner.context, UserDetailUrl.url);
        this.owner = owner;
        addQueryParam("uid", uid);
        addQueryParam("tuid", targetUid);
        addFormParam("token", IdentityManager.getInstance(owner.context)
                .getToken());
    }
}
