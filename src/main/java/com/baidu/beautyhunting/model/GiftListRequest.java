/*
 * Asks GiftApiUrls.getPaidGiftsUrl for the gifts that can be sent, giving the caller's uid, the
 * model's target uid and the caller's token.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class GiftListRequest extends Request {

    final GiftListModel model;

    public GiftListRequest(GiftListModel giftListModel, ResponseListener responseListener, String str) {
        super(responseListener, giftListModel.context, GiftApiUrls.getPaidGiftsUrl);
        this.model = giftListModel;
        addQueryParam("uid", str);
        // Read at construction, so a later setTargetUid does not affect this request.
        addQueryParam("tuid", giftListModel.targetUid);
        addFormParam("token", IdentityManager.getInstance(giftListModel.context).getToken());
    }
}
