/*
 * Receives the details of one user found by SinaSearchCallback. The String overload parses them as
 * JSONSinaUserInfo and posts them as message 1 to the fragment's handler, reached through the
 * owning search callback. The l overload and any parse failure post nothing, so that user never
 * reaches the handler.
 */
package com.baidu.beautyhunting.ui;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.baidu.beautyhunting.model.json.JSONSinaUserInfo;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

final class SinaUserInfoCallback
    implements g {

    final SinaSearchCallback callback;

    SinaUserInfoCallback(SinaSearchCallback callback) {

        this.callback = callback;
    }

    @Override
    public void a(l e) {

    }

    @Override
    public void a(String response) {

        JSONSinaUserInfo userInfo = null;
        try {
            Gson parser = new Gson();
            userInfo = parser.fromJson(response, JSONSinaUserInfo.class);
        } catch (JsonSyntaxException e) {

        } catch (IllegalStateException e) {

        }

        if (userInfo != null) {
            callback.fragment.handler.sendMessage(callback.fragment.handler.obtainMessage(1, userInfo));
        }
    }
}
