package com.baidu.beautyhunting.network;

/**
 * Listeners are notified only after startMonitoring registers for connectivity broadcasts. Until
 * then the state can still be read through getReachability.
 */
public interface NetworkMonitor {

    /**
     * Starts monitoring Network Reachability Status.
     */
    void startMonitoring();

    /**
     * Adds a listener for change in Reachability State.
     * 
     * @return true if the listener was added
     */
    boolean addListener(ConnectivityListener listener);

    /**
     * Removes a listener that was previously registered for notifications about
     * Reachability State changes.
     */
    boolean removeListener(ConnectivityListener listener);

    /**
     * Whether the active network connection is available.
     * 
     * @return true if the active network is available, false otherwise.
     */
    boolean isOnline();

    /**
     * Gets the connectivity state for the current network.
     */
    ReachabilityState getReachability();
}
