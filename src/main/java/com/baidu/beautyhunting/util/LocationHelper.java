/*
 * Singleton around a location client. start sets the client options and builds the client, then
 * schedules LocationStartTask two seconds later. That task calls requestLocation, which registers
 * LocationForwarder and starts the client. The forwarder fills location and coords and then stops
 * the client. refresh issues a new request on the existing client; before start there is no
 * client, so requestLocation returns false.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	public static final String TAG = LocationHelper.class.getSimpleName();
	private static LocationHelper instance;
	LocationCallback listener;
	BDLocation location;
	/**
	 * Shared with LocationForwarder; both entries stay null until a valid reading arrives.
	 */
	String[] coords = new String[2];

	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new LocationForwarder(this);

	private LocationHelper() {
	}

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	/**
	 * Does nothing before start has created the client.
	 */
	final void stopClient() {
		if (locationClient != null) {
			locationClient.c(locationListener);
			locationClient.d();
		}
	}

	final boolean requestLocation() {
		if (locationClient == null) {
			return false;
		}
		locationClient.b(locationListener); // 注册监听函数
		locationClient.c();
		locationClient.b();
		return true;
	}

	public final void start(Context context) {
		LocationClientOption option = new LocationClientOption();
		option.c("com.baidu.beautyhunting");
		option.a(false);
		option.a();

		option.a("bd09ll");
		option.b();
		locationClient = new LocationClient(context);
		locationClient.setLocOption(option);

		// new Handler() binds to the calling thread's Looper, so start must run on a thread that
		// has one.
		new Handler().postDelayed(new LocationStartTask(this), 2000);
	}

	public final void stop() {
		stopClient();
	}

	/**
	 * Returns the live array, so later readings show up in it.
	 */
	public final String[] getCoords() {
		return coords;
	}

	/**
	 * The result is true only when a client exists and a request was sent.
	 */
	public final boolean refresh() {
		listener = null;
		boolean requested = requestLocation();
		if (!requested) {
			listener = null;
		}
		return requested;
	}
}
