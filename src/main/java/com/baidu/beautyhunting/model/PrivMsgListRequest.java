package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.GetPmApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 私信消息列表请求
 */
final class PrivMsgListRequest extends Request {

    final PrivMsgModel controller;

    /**
     * 构造函数
     * @param caller 调用对象
     * @param callback ResponseListener对象
     * @param uid 当前用户id
     * @param tuid 当前对话用户id
     * @param startid 起始id
     * @param lastid 最后一条消息id
     * @param reqno 请求个数
     */
    public PrivMsgListRequest(PrivMsgModel caller, ResponseListener callback, String uid, String tuid, String startid, String lastid, int reqno) {
        // The ids and page size go in the query string and the token goes in the form body. A
        // lastid of "-1" is sent when no anchor message is known.
        super(callback, caller.context, GetPmApi.getPmUrl);
        
        this.controller = caller;

        addQueryParam("uid", uid);
        addQueryParam("tuid", tuid);
        addQueryParam("startid", startid);
        addQueryParam("lastid", lastid);
        addQueryParam("reqno", String.valueOf(reqno));
        addFormParam("token", IdentityManager.getInstance(caller.context).getToken());
    }
}
