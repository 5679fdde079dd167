package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.ChangeListener;

final class ReplyDataListener implements ChangeListener {

    final ReplyFragment fragment;

    ReplyDataListener(ReplyFragment replyFragment) {
        fragment = replyFragment;
    }

    /**
     * Work is posted to the fragment's handler instead of running on the caller's thread.
     */
    @Override
    public void onChanged() {
        if (null != fragment.dataModel) {
            fragment.handler.post(new RefreshRunnable4(this));
        }
    }
}
