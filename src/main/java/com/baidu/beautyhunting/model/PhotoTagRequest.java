/*
 * Builds a call to TalentShowUrls.quitUrl naming the user, the media id and the show id, with the
 * caller's token in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PhotoTagRequest extends Request {

    final PhotoTagModel model;

    public PhotoTagRequest(PhotoTagModel photoTagModel, ResponseListener responseListener, String uid, String mid, String tsid) {
        // The URL is fixed here; PhotoTagModel supplies only the ids.
        super(responseListener, photoTagModel.context, TalentShowUrls.quitUrl);
        this.model = photoTagModel;
        addQueryParam("uid", uid);
        addQueryParam("mid", mid);
        addQueryParam("tsid", tsid);
        addFormParam("token", IdentityManager.getInstance(photoTagModel.context).getToken());
    }
}
