package com.baidu.beautyhunting.network;

/**
 * Called only when a broadcast yields a state different from the previous one.
 */
public interface ConnectivityListener {

	/**
	 * Notifies the listener of a change of connectivity status
	 */
	void onConnectivityChanged(ReachabilityState newState);
}
