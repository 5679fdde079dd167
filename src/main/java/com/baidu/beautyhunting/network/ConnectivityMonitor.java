/*
 * Tracks network connectivity for the app through one shared instance built on the application
 * context. isOnline and getReachability ask ConnectivityManager and TelephonyManager afresh on
 * each call. state keeps the last reachability, so ConnectivityReceiver, once startMonitoring
 * registers it, tells listeners only about changes. stopMonitoring unregisters the receiver and
 * drops every listener.
 */
package com.baidu.beautyhunting.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class ConnectivityMonitor implements NetworkMonitor {

	/**
	 * volatile makes the double-checked getInstance see a fully built instance from any thread.
	 */
	private static volatile ConnectivityMonitor instance = null;

	private ConnectivityReceiver receiver;
	/**
	 * Package-private, like state, so ConnectivityReceiver can read and update them; code that
	 * touches the list locks on it.
	 */
	ArrayList<ConnectivityListener> listeners;
	ReachabilityState state;

	private ConnectivityManager connectivityManager = null;
	private WifiManager wifiManager = null;
	private TelephonyManager telephonyManager = null;
	private Context appContext = null;

	private boolean registered;

	private ConnectivityMonitor(Context context) {
		this.receiver = new ConnectivityReceiver(this);
		this.listeners = new ArrayList<ConnectivityListener>();
		this.state = ReachabilityState.NotReachable;

		this.registered = false;
		// Only the application context is kept, so the singleton never holds the caller's
		// short-lived context.
		this.appContext = context.getApplicationContext();

		this.connectivityManager = (ConnectivityManager) this.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.wifiManager = (WifiManager) this.appContext
				.getSystemService(Context.WIFI_SERVICE);
		this.telephonyManager = (TelephonyManager) this.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Computed here so the first broadcast is compared with the current network rather than
		// the NotReachable default.
		this.state = getReachability();
	}

	public static ConnectivityMonitor getInstance(Context context) {
		// Only the first caller's context is used; later contexts are ignored.
		if (instance == null) {
			synchronized (ConnectivityMonitor.class) {
				if (instance == null)
					instance = new ConnectivityMonitor(context);
			}
		}
		return instance;
	}

	private void refreshConnectivityManager() {
		if (connectivityManager == null && null != appContext) {
			connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public final void listenPhoneState(PhoneStateListener listener, int events) {
		telephonyManager.listen(listener, events);
	}

	@Override
	public final boolean isOnline() {
		refreshConnectivityManager();
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			return info != null ? info.isAvailable() : false;
		} else {
			// With no ConnectivityManager the device is assumed online, so ApiClient still sends
			// requests.
			return true;
		}
	}

	@Override
	public final boolean addListener(ConnectivityListener li) {
		synchronized (listeners) {
			// Null and duplicate listeners are refused and return false.
			if (li != null && !listeners.contains(li)) {
				return listeners.add(li);
			}
		}
		return false;
	}

	@Override
	public final ReachabilityState getReachability() {
		if (isOnline() == false) {
			return ReachabilityState.NotReachable;
		} else {
			refreshConnectivityManager();

			if (connectivityManager == null) {
				return ReachabilityState.NotReachable;
			}

			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				return ReachabilityState.NotReachable;
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return ReachabilityState.Wifi;
			} else {
				// Any non-Wi-Fi network lands here and is classed by the phone's radio type;
				// NETWORK_TYPE_UNKNOWN, and any type in neither list, ends as TwoG.
				int connect_type = telephonyManager.getNetworkType();

				switch (connect_type) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					return ReachabilityState.TwoG;

				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
					return ReachabilityState.ThreeG;

				}
			}
		}

		return ReachabilityState.TwoG;
	}

	@Override
	public final boolean removeListener(ConnectivityListener li) {
		boolean result = false;
		synchronized (listeners) {
			if (li != null) {
				result = listeners.remove(li);
			}
		}
		return result;
	}

	@Override
	public final void startMonitoring() {
		// The registered flag makes repeated calls harmless and keeps stopMonitoring from
		// unregistering a receiver that was never registered.
		if (registered == false) {
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			appContext.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public final void stopMonitoring() {
		if (registered) {
			appContext.unregisterReceiver(receiver);
			registered = false;
		}
		// Listeners are cleared even when monitoring was never started.
		listeners.clear();
	}

	public final String getNetworkTypeName() {

		// Returns null when there is no active network or it is neither mobile nor Wi-Fi; an
		// unlisted mobile type becomes Type: followed by its numeric constant.
		String msg = null;
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			return msg;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

			int connect_type = telephonyManager.getNetworkType();

			switch (connect_type) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				msg = "UNKNOWN";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				msg = "CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				msg = "EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				msg = "GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				msg = "UMTS";
				break;
			default:
				msg = "Type:" + connect_type;
				break;
			}
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			msg = "WIFI";

		}
		return msg;

	}

	public final String getDeviceId() {
		return telephonyManager.getDeviceId();
	}

	public final String getMacAddress() {
		if (wifiManager == null) {
			// Returns an empty string, not null, when there is no Wi-Fi manager or no connection
			// info.
			return "";
		}

		WifiInfo connectInfo = wifiManager.getConnectionInfo();
		if (connectInfo == null) {
			return "";
		}

		return connectInfo.getMacAddress();
	}
}
