/*
 * Posted by WeiboAuthListener's handler for com.weibo.sdk.android.l; it shows the same
 * sina_log_fail toast as the error case.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.R;

final class WeiboExceptionRunnable implements Runnable {
    final WeiboAuthListener owner;

    WeiboExceptionRunnable(final WeiboAuthListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        ToastQueue.showToast(R.string.sina_log_fail);
    }
}
