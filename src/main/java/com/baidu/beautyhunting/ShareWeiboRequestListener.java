/*
 * Turns the outcome of a Weibo request into share-screen handler messages. Success sends 1.
 * Failure sends 2, with the error code attached when the failure message parses into an error
 * object.
 */
package com.baidu.beautyhunting;

import android.os.Message;

import com.baidu.beautyhunting.model.json.JSONSinaError;
import com.weibo.sdk.android.net.g;

final class ShareWeiboRequestListener implements g {
    final ShareActivity activity;

    ShareWeiboRequestListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String result) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public final void a(com.weibo.sdk.android.l e) {
        // An empty message or one that fails to parse leaves error null. The code then falls back
        // to a bare message 2 that carries no code.
        JSONSinaError error = null;
        try {
            error = new com.google.gson.Gson().fromJson(e.getMessage(),
                    JSONSinaError.class);
        } catch (com.google.gson.JsonSyntaxException e1) {
        }
        if (error != null) {
            Message msg = activity.handler.obtainMessage(
                    2, error.getError_code());
            activity.handler.sendMessage(msg);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
