/*
 * Builds the recommendation request for the given uid with the token as a form field. It always
 * asks for the first 9 users, so it has no paging.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.SearchUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 推荐uid列表请求
 */
final class RecommendRequest extends Request {

    final RecommendModel controller;
    
    public RecommendRequest(RecommendModel caller, ResponseListener callback, String uid) {
        super(callback, caller.context, SearchUrls.recommendUrl);

        this.controller = caller;

        addQueryParam("uid", uid);
        // 封装token
        addFormParam("token", IdentityManager.getInstance(caller.context).getToken());
        
        addQueryParam("start", String.valueOf(0));
        // 取9个uid
        addQueryParam("reqno", String.valueOf(9));
    }
}
