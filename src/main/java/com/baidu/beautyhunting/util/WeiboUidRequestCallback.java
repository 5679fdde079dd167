/*
 * Parses the uid response with Gson into JSONSinaUid. On success it calls a on
 * com.weibo.sdk.android.a.b_2, built over WeiboManager.weibo, with that uid, requestType and the
 * original callback. The com.weibo.sdk.android.l case is forwarded unchanged.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.model.json.JSONSinaUid;

final class WeiboUidRequestCallback implements com.weibo.sdk.android.net.g {

    private final int requestType;
    private final com.weibo.sdk.android.net.g callback;

    WeiboUidRequestCallback(int requestType, com.weibo.sdk.android.net.g callback) {
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public final void a(com.weibo.sdk.android.l e) {
        callback.a(e);
    }

    @Override
    public final void a(String response) {
        JSONSinaUid result = null;
        final com.google.gson.Gson gs = new com.google.gson.Gson();
        try {
            result = gs.fromJson(response, JSONSinaUid.class);
        } catch (com.google.gson.JsonSyntaxException e) {
            // do nothing
        }
        // Malformed JSON leaves result null, and so does a null or empty response, so the callback
        // gets nothing in those cases.
        if (result != null) {
            final com.weibo.sdk.android.a.b_2 sinaNetwork = new com.weibo.sdk.android.a.b_2(WeiboManager.weibo);
            sinaNetwork.a(Long.valueOf(result.uid), requestType, callback);
        }
    }
}
