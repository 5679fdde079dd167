/*
 * Builds the add-message request for AddPmApi.addPmUrl from the detail model's parameters. The
 * receiver id and token are always sent, and the caller's type decides whether the text content or
 * only the message type is sent.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.AddPmApi;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

/**
 * 发送消息Request
 */
final class PrivMsgSendRequest extends Request {

    final PrivMsgDetailModel controller;

    /**
     * 构造函数
     * @param caller 调用对象
     * @param callback ResponseListener对象
     * @param uid 当前用户uid
     * @param tuid 要发送消息的用户uid
     * @param content 消息发送内容
     */
    public PrivMsgSendRequest(PrivMsgDetailModel caller, ResponseListener callback, String uid, String tuid, String content) {
        super(callback, caller.context, AddPmApi.addPmUrl);
        
        this.controller = caller;

        // Only an empty string is replaced with the logged-in uid. A null uid is passed on
        // unchanged.
        if ("".equals(uid)) {// 为空时取当前登录用户
            uid = IdentityManager.getInstance(caller.context).getUid();
        }
        addQueryParam("uid", uid);
        addQueryParam("tuid", tuid);
        // When type is not 0 the content argument is dropped and only the type goes out.
        if (caller.type == 0) {// 内容
            addFormParam("content", content);
        } else {// 消息类型
            addQueryParam("type", String.valueOf(caller.type));
        }

        addFormParam("token", IdentityManager.getInstance(caller.context).getToken());
    }
}
