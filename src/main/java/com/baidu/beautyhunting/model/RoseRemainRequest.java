/*
 * Asks GiftApiUrls.getRemainUrl for one user's remaining count of one gift type, sending the
 * caller's token in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class RoseRemainRequest extends Request {

    final RoseRemainModel model;

    public RoseRemainRequest(RoseRemainModel roseRemainModel, ResponseListener responseListener, String uid, String type) {
        super(responseListener, roseRemainModel.context, GiftApiUrls.getRemainUrl);
        this.model = roseRemainModel;
        addQueryParam("uid", uid);
        // RoseRemainModel always passes "rose" here.
        addQueryParam("type", type);
        addFormParam("token", IdentityManager.getInstance(roseRemainModel.context).getToken());
    }
}
