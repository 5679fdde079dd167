/*
 * Builds the banner request for ElectionInfoModel, sending only the current uid as a query
 * parameter.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ElectionInfoRequest extends Request {
    final ElectionInfoModel owner;

    public ElectionInfoRequest(ElectionInfoModel model, ResponseListener resultListener) {
        super(resultListener, model.context, TalentShowUrls.bannerUrl);
        owner = model;

        addQueryParam("uid", IdentityManager.getInstance(model.context).getUid());
    }
}
