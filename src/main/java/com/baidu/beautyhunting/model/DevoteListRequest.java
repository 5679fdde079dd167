package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class DevoteListRequest extends Request {

    final DevoteModel2 model;

    public DevoteListRequest(DevoteModel2 devoteModel2, ResponseListener responseListener, String str, String str2, String str3, int i) {
        super(responseListener, devoteModel2.context, GiftUrls.gift2Url);
        this.model = devoteModel2;
        addQueryParam("uid", str);
        addQueryParam("tuid", str2);
        // The ordering is fixed to all. startid and reqno come from the model's paging state.
        addQueryParam("ordertype", "all");
        addQueryParam("startid", str3);
        addQueryParam("reqno", String.valueOf(i));
        addFormParam("token", IdentityManager.getInstance(devoteModel2.context).getToken());
    }
}
