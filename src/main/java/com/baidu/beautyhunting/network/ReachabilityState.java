/*
 * Coarse connection classes that getReachability returns, from no network up to Wi-Fi.
 */
package com.baidu.beautyhunting.network;

public enum ReachabilityState {
	NotReachable,
	TwoG,
	ThreeG,
	Wifi
}
