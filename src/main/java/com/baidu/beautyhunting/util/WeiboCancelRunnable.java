/*
 * Posted by WeiboAuthListener's no-argument callback through runOnUiThread, so the sina_log_cancel
 * toast is shown on the UI thread.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.R;

final class WeiboCancelRunnable implements Runnable {
    final WeiboAuthListener owner;

    WeiboCancelRunnable(final WeiboAuthListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        ToastQueue.showToast(R.string.sina_log_cancel);
    }
}
