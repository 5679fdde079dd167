/*
 * Recomputes reachability on each connectivity broadcast and, only when it differs from the stored
 * state, stores it and notifies every listener.
 */
package com.baidu.beautyhunting.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {

	final ConnectivityMonitor monitor;

	ConnectivityReceiver(ConnectivityMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ReachabilityState newState = this.monitor.getReachability();

		if (this.monitor.state != newState) {
			this.monitor.state = newState;

			// Listeners run under the list's lock, so other threads wait to add or remove one
			// until all are notified.
			synchronized (this.monitor.listeners) {
				int numlisteners = this.monitor.listeners.size();
				for (int i = 0; i < numlisteners; i++) {
					this.monitor.listeners.get(i).onConnectivityChanged(
							newState);
				}
			}
		}
	}

};
