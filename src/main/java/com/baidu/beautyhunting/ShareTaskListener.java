/*
 * On a successful login, posts message 0 to the share screen's handler, so the follow-up runs on
 * that handler's thread.
 */
package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.LoginCallback;

final class ShareTaskListener implements LoginCallback {
    final ShareActivity activity;

    ShareTaskListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.handler.sendEmptyMessage(0);
    }
}
