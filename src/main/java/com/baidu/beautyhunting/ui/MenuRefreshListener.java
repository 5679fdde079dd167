/*
 * Forwards each change callback as message 1 to the menu fragment's handler, so the reaction runs
 * on that handler's thread.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.ChangeListener;

final class MenuRefreshListener implements ChangeListener {
    final MenuFragment fragment;

    MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        fragment.handler.obtainMessage(1).sendToTarget();
    }
}
