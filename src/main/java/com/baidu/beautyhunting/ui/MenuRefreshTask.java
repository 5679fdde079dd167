/*
 * Runnable that acts only while IdentityManager reports a valid identity. It sends message 2 to
 * the menu handler, fetches counts through NotificationCountLoader on the running thread, then
 * sends messages 0 and 3.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.NotificationCountLoader;

final class MenuRefreshTask implements Runnable {
    final MenuFragment fragment;

    MenuRefreshTask(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        boolean isValid = IdentityManager.getInstance(fragment.beautyHunting).isValid();
        if (isValid) {
            fragment.handler.sendEmptyMessage(2);
            NotificationCountLoader.fetchCounts(fragment.getActivity());
            fragment.handler.sendEmptyMessage(0);
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
