/*
 * Builds the region list request for TopListUrls.main3Url, reading the next id, page size, reqtype
 * and type from the calling model at construction time.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;

import com.baidu.beautyhunting.TopListUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 区域列表Request
 */
final class RegionListRequest extends Request {

    final RegionListModel controller;

    public RegionListRequest(RegionListModel caller, ResponseListener callback, Context context) {

        super(callback, context, TopListUrls.main3Url);

        this.controller = caller;

        addQueryParam("startid", caller.getNextId());
        addQueryParam("reqno", String.valueOf(caller.getPageSize()));
        addQueryParam("reqtype", caller.reqType);
        addQueryParam("type", caller.type);
    }
}
