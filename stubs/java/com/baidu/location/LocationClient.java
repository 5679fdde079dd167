// Stand-in for the Baidu location SDK (not served by any registry): plain stand-in that reports one
// fixed, configurable location (setFixedLocation) to its registered listeners on the main thread.
// b(listener) = registerLocationListener, c(listener) = unRegisterLocationListener, c() = start,
// b() = requestLocation, d() = stop.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The fix every client reports: Beijing, Haidian (bd09ll). */
	private static double fixedLatitude = 40.056885;
	private static double fixedLongitude = 116.307689;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** Sets the location all clients report from now on. */
	public static synchronized void setFixedLocation(double latitude, double longitude) {
		fixedLatitude = latitude;
		fixedLongitude = longitude;
	}

	static synchronized BDLocation fixedLocation() {
		return new BDLocation(fixedLatitude, fixedLongitude);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	/** registerLocationListener */
	public void b(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** unRegisterLocationListener */
	public void c(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** start */
	public void c() {
		started = true;
	}

	/** stop */
	public void d() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** requestLocation: the fix arrives on the main thread; returns 0 if requested, 6 if not started. */
	public int b() {
		if (!started) {
			return 6;
		}
		handler.post(new LocationDelivery(this));
		return 0;
	}

	/** Hands the fix to the listeners registered now. */
	void deliver() {
		BDLocation location = fixedLocation();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
