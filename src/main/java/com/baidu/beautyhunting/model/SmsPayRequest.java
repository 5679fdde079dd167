/*
 * Builds the SMS order request with every field in the form body. The current uid, target uid,
 * type, count, operator code and token are read from the parent SmsPayModel, so setPayInfo must be
 * called first.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.GiftApiUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class SmsPayRequest extends Request {

    final SmsPayModel parent;

    public SmsPayRequest(SmsPayModel parent, ResponseListener listener, Context context) {
        super(listener, context, GiftApiUrls.orderShortMessageUrl);
        this.parent = parent;
        
        String myId = IdentityManager.getInstance(context).getUid();
        
        addFormParam("uid", myId);
        addFormParam("tuid", parent.targetUid);
        addFormParam("type", parent.type);
        addFormParam("num", String.valueOf(parent.num));
        // After a successful setPayInfo, operator is "yd", "lt" or "dx".
        addFormParam("mobile_operator", parent.operator);

        addFormParam("token", IdentityManager.getInstance(parent.context).getToken());
    }
}
