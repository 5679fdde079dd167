/*
 * Pauses and resumes the room's chat polling as connectivity changes. Any reachable state
 * reschedules the refresh runnable one refresh interval ahead, while the not-reachable state only
 * cancels it. Removing before posting keeps this path from stacking two pending polls.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ReachabilityState;

final class NetworkStateListener2 implements ConnectivityListener {
    final ShowRoomFragment2 owner;

    NetworkStateListener2(ShowRoomFragment2 showRoomFragment2) {
        owner = showRoomFragment2;
    }

    @Override
    public final void onConnectivityChanged(ReachabilityState newState) {
        if (newState != ReachabilityState.NotReachable) {
            owner.handler.removeCallbacks(owner.refreshRunnable);
            owner.handler.postDelayed(owner.refreshRunnable, ((ChatRoomModel) owner.dataModel).getRefreshInterval());
        } else {
            owner.handler.removeCallbacks(owner.refreshRunnable);
        }
    }
}
