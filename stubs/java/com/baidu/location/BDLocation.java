// Stand-in for the Baidu location SDK (not served by any registry): one fix, a() = getLatitude(),
// b() = getLongitude() (coordinate type bd09ll).
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** getLatitude() */
	public double a() {
		return latitude;
	}

	/** getLongitude() */
	public double b() {
		return longitude;
	}
}
