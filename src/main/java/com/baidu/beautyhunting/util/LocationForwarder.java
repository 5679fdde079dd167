/*
 * Receives location results from the location client and copies a valid one into its
 * LocationHelper. It stores the BDLocation and writes a() and b() as strings into coords[0] and
 * coords[1]. A result whose a() equals Double.MIN_VALUE is ignored. Every callback ends with
 * stopClient, so a request yields at most one stored reading.
 */
package com.baidu.beautyhunting.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationForwarder implements BDLocationListener {
	
	final LocationHelper owner;
	

	LocationForwarder(LocationHelper all) {
		this.owner = all;
	}
	

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if ((location != null) && (location.a() != Double.MIN_VALUE)) {
			owner.location = location;
			owner.coords[0] = Double.toString(location.a());
			owner.coords[1] = Double.toString(location.b());
		}
		owner.stopClient();
	}
	
	@Override
	public final void onReceivePoi(BDLocation location) {
		if ((location != null) && (location.a() != Double.MIN_VALUE)) {
			owner.location = location;
			owner.coords[0] = Double.toString(location.a());
			owner.coords[1] = Double.toString(location.b());
		}
		owner.stopClient();
	}
}
