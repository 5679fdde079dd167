/*
 * Passes reachability changes on to a PrivmsgFragment, which registers it in onCreate: any
 * reachable state calls startPolling, which skips duplicates, and NotReachable calls stopPolling.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ReachabilityState;

final class ConnectionListener implements ConnectivityListener{
    final PrivmsgFragment owner;

    ConnectionListener(PrivmsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onConnectivityChanged(ReachabilityState state) {
        if ( state != ReachabilityState.NotReachable ) {
            owner.startPolling();
        } else {
            owner.stopPolling();
        }            
    }
}
