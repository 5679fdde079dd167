/*
 * Builds a request to TalentShowUrls.currentUrl with the signed-in uid and the model's page size
 * as reqno, and sends no token.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class UserInfoRequest extends Request {

    final VotePhotoListModel model;

    public UserInfoRequest(VotePhotoListModel votePhotoListModel, ResponseListener responseListener) {
        super(responseListener, votePhotoListModel.context, TalentShowUrls.currentUrl);
        this.model = votePhotoListModel;
        addQueryParam("uid", IdentityManager.getInstance(votePhotoListModel.context).getUid());
        // The page size is read once, at construction, and sent as a decimal string.
        addQueryParam("reqno", String.valueOf(votePhotoListModel.getPageSize()));
    }
}
