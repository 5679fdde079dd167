/*
 * Holds the nearby-people URL, built from AppUrls.apiBaseUrl plus misc/nearby.php.
 */
package com.baidu.beautyhunting;

public final class NearbyApi {
	// 发现附近的人
	public final static String nearbyUrl = AppUrls.apiBaseUrl + "misc/nearby.php";
}
