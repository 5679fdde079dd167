/*
 * Bound to the Looper of the thread that builds PrivateMsgFragment; a what-0 message calls
 * reloadAndClear(false) on that thread and other codes are ignored.
 */
package com.baidu.beautyhunting.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 发送到此处的消息将触发私信列表的刷新动作。
 *
 */
final class RefreshHandler extends Handler {

    final PrivateMsgFragment owner;

    RefreshHandler(PrivateMsgFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                owner.reloadAndClear(false);
                break;
            default:
                break;
        }

    }
}
