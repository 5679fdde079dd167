/*
 * Sends the fragment's dataModel at once when online. When offline, it re-posts itself every 60 s
 * until the device is online.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.model.ModelMsgCenter;

final class PollRunnable implements Runnable {
    final ShowRoomFragment2 owner;

    PollRunnable(ShowRoomFragment2 s) {
        this.owner = s;
    }

    public final void run() {
        // Removing pending copies first means a run never leaves a second queued copy of itself on
        // this handler.
        this.owner.handler.removeCallbacks(this);
        if (ConnectivityMonitor.getInstance(this.owner.context).isOnline())
            ModelMsgCenter.getInstance().sendNow(this.owner.context, this.owner.dataModel);
        else
            this.owner.handler.postDelayed(this, 60000L);
    }
}
