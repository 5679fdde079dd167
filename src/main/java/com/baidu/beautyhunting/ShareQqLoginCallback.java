package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.AuthUiListener;

/**
 * QQ login started from the share screen: once authorized, the share runs again.
 */
final class ShareQqLoginCallback extends AuthUiListener {
    final ShareActivity activity;

    ShareQqLoginCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onAuthorized(String openid, String token) {
        activity.handler.sendEmptyMessage(0);
    }
}
