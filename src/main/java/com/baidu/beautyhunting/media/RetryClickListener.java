/*
 * Positive-button handler for MotuHandler's out-of-memory dialog; it reaches the activity through
 * the handler's field, and the null view makes confirm skip disabling a button.
 */
package com.baidu.beautyhunting.media;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final MotuHandler handler;

    RetryClickListener(final MotuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface,
                              final int which) {
        // 点击确定后直接保存当前图片
        handler.activity.confirm(null);
    }
}
