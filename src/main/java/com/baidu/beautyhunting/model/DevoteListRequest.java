/*
 * Builds the request for one page of the contribution list a target user received. It goes to
 * GiftUrls.gift2Url with the caller's token in the form body.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class DevoteListRequest extends Request {

    final DevoteModel2 model;

    public DevoteListRequest(DevoteModel2 devoteModel2, ResponseListener responseListener, String uid, String targetUid, String nextId, int pageSize) {
        super(responseListener, devoteModel2.context, GiftUrls.gift2Url);
        this.model = devoteModel2;
        addQueryParam("uid", uid);
        addQueryParam("tuid", targetUid);
        addQueryParam("ordertype", "all");
        // startid carries the cursor that DevoteModel2 takes from getNextId, and reqno carries the
        // page size as a decimal string.
        addQueryParam("startid", nextId);
        addQueryParam("reqno", String.valueOf(pageSize));
        addFormParam("token", IdentityManager.getInstance(devoteModel2.context).getToken());
    }
}
