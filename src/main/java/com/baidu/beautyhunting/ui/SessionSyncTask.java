/*
 * Runnable that PrivateMsgFragment.deliver queues on its single sync thread; each run calls
 * NotificationCountLoader.fetchCounts with the fragment's activity.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.NotificationCountLoader;

/**
 *
 * 在后台线程中执行的私信同步任务
 * 
 */
final class SessionSyncTask implements Runnable {

    /**
     * 类构造函数。
     * 
     * @param fragment
     */
    SessionSyncTask(final PrivateMsgFragment fragment) {
        this.owner = fragment;
    }

    final PrivateMsgFragment owner;

    @Override
    public final void run() {
        NotificationCountLoader.fetchCounts(owner.getActivity());
    }
}
