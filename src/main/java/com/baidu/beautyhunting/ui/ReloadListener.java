/*
 * AppStateManager callback that posts a what-0 message to refreshHandler instead of reloading
 * directly, so the reload runs on that handler's thread.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.ChangeListener;

/**
 * 状态变化后将刷新私信列表。
 *
 */
final class ReloadListener implements ChangeListener {

    ReloadListener(PrivateMsgFragment fragment) {
        this.owner = fragment;
    }

    final PrivateMsgFragment owner;

    @Override
    public final void onChanged() {
        owner.refreshHandler.obtainMessage(0, 0, 0).sendToTarget();
    }
}
