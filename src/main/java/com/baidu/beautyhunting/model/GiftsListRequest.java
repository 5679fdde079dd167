/*
 * Builds the received-gifts request for GiftUrl.url from the caller's identifiers, paging values
 * and sort mode. The owning model is kept in controller.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GiftUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 收礼Request
 */
final class GiftsListRequest extends Request {

    final GiftsReceivedModel controller;

    public GiftsListRequest(GiftsReceivedModel caller
            , ResponseListener callback
            , String uid, String tuid, String startid, int reqno) {
        super(callback, caller.context, GiftUrl.url);

        this.controller = caller;
        
        this.addQueryParam("uid", uid);
        this.addQueryParam("tuid", tuid);
        this.addQueryParam("startid", startid);
        this.addQueryParam("reqno", String.valueOf(reqno));
        String ordertype = "free";
        // Maps the model's orderType to the server's ordertype text, for example 3 gives "all".
        // Any value outside 0 to 3 keeps the default "free", the same as 2.
        switch (caller.orderType) {//0 按时间排序 1 付费的置顶，2 普通在先，3 按照全部查找
        case 0:
            ordertype = "time";
            break;
        case 1:
            ordertype = "paid";
            break;
        case 2:
            ordertype = "free";
            break;
        case 3:
            ordertype = "all";
            break;
        }
        this.addQueryParam("ordertype", ordertype);
    }
}
