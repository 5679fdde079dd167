/*
 * Builds the conversation list request for GetTalkerApi.getTalkerUrl with uid, start id and count
 * as query parameters and the token as a form field.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GetTalkerApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 回话列表Request
 */
final class SessionListRequest extends Request {

    final SessionListModel controller;
    
    // 构造函数
    public SessionListRequest(SessionListModel caller, ResponseListener callback
            , String uid, String startid, int reqno) {
        super(callback, caller.context, GetTalkerApi.getTalkerUrl);
        
        this.controller = caller;
        
        // 封装Http请求的参数
        addQueryParam("uid", uid);
        addQueryParam("startid", startid);
        addQueryParam("reqno", String.valueOf(reqno));

        // 封装token
        addFormParam("token", IdentityManager.getInstance(caller.context).getToken());
    }
}
