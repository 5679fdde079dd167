package com.baidu.beautyhunting.ui;

import com.a.a.af;
import com.a.a.k;
import com.baidu.beautyhunting.model.json.JSONSinaUserInfo;
import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/**
 * Each detail reply produces at most one message: 1 with the parsed info.
 */
final class SinaUserInfoCallback
    implements g {

    final SinaSearchCallback callback;

    SinaUserInfoCallback(SinaSearchCallback callback) {

        this.callback = callback;
    }

    /**
     * Request errors are dropped, so a failed lookup simply adds nothing.
     */
    @Override
    public void a(l e) {

    }

    @Override
    public void a(String response) {

        JSONSinaUserInfo userInfo = null;
        try {
            k parser = new k();
            userInfo = parser.a(response, JSONSinaUserInfo.class);
        } catch (af e) {

        } catch (IllegalStateException e) {

        }

        // A parse failure or null result sends nothing.
        if (userInfo != null) {
            callback.fragment.handler.sendMessage(callback.fragment.handler.obtainMessage(1, userInfo));
        }
    }
}
