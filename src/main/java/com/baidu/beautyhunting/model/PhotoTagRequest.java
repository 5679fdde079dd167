package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class PhotoTagRequest extends Request {

    final PhotoTagModel model;

    public PhotoTagRequest(PhotoTagModel photoTagModel, ResponseListener responseListener, String str, String str2, String str3) {
        // Sent to quitUrl: the ids go in the query string and the token goes in the form body.
        super(responseListener, photoTagModel.context, TalentShowUrls.quitUrl);
        this.model = photoTagModel;
        addQueryParam("uid", str);
        addQueryParam("mid", str2);
        addQueryParam("tsid", str3);
        addFormParam("token", IdentityManager.getInstance(photoTagModel.context).getToken());
    }
}
