/*
 * Posted by WeiboAuthListener's handler for com.weibo.sdk.android.k, so the sina_log_fail toast is
 * shown on the UI thread.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.R;

final class WeiboErrorRunnable implements Runnable {
    final WeiboAuthListener owner;

    WeiboErrorRunnable(final WeiboAuthListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        ToastQueue.showToast(R.string.sina_log_fail);

    }
}
