/*
 * Builds the brand-detail request from the owner's brandId and the given uid.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.BrandDetailApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class NiceBrandDetailRequest extends Request {

    final NiceBrandDetailModel owner;

    public NiceBrandDetailRequest(NiceBrandDetailModel owner, ResponseListener callback,String uid) {
        super(callback, owner.context2, BrandDetailApi.brandDetailUrl);
        this.owner = owner;
        addQueryParam("uid", uid);
        addQueryParam("brand_id", owner.brandId);
        // Both startid and reqno are fixed, so every call asks for the same first page.
        addQueryParam("startid", "-1");
        addQueryParam("reqno","10");
    }

}
