package com.baidu.beautyhunting.widget;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.R;

/**
 * Registered by TitleBar with AppStateManager: when the message state changes, the private
 * message button shows whether messages are waiting. The change may arrive on any thread, so the
 * icon is set on the bar's handler thread.
 */
final class MessageChangeListener implements ChangeListener, Runnable {
    final TitleBar owner;

    MessageChangeListener(TitleBar titleBar) {
        this.owner = titleBar;
    }

    @Override
    public void onChanged() {
        owner.handler.post(this);
    }

    @Override
    public void run() {
        boolean waiting = AppStateManager.getInstance().isLoading();
        owner.setButtonImage(2, waiting ? R.drawable.titlebar_privmsg_selector
                : R.drawable.titlebar_privmsg_none_selector);
    }
}
