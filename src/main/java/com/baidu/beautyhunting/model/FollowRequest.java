/*
 * Builds a follow or unfollow call for one target user, with the caller's token in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.FollowUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class FollowRequest extends Request {

    final FollowModel model;

    public FollowRequest(FollowModel followModel, ResponseListener responseListener, String uid, String followUid) {
        // The URL is chosen from followType when the request is built, so the target and direction
        // must be set on the model first.
        super(responseListener, followModel.context, followModel.followType == 1 ? FollowUrls.followAddUrl : FollowUrls.followDeleteUrl);
        this.model = followModel;
        addQueryParam("uid", uid);
        addQueryParam("tuid", followUid);
        addFormParam("token", IdentityManager.getInstance(followModel.context).getToken());
    }
}
