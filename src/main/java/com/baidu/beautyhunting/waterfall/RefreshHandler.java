/*
 * Each message runs checkScroll and reschedules itself 50 ms later, so one message loops until
 * stopScrollHandler removes message 0.
 */
package com.baidu.beautyhunting.waterfall;

import android.os.Handler;
import android.os.Message;

/**
 * 周期性检查滚动状态的Handler
 *
 */
final class RefreshHandler extends Handler {

    private final NewWaterFallLayout layout;

    RefreshHandler(NewWaterFallLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void handleMessage(Message msg) {
        layout.checkScroll();
        sendEmptyMessageDelayed(0, 50);
    }
}
