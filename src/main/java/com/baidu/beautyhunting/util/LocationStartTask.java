/*
 * Runnable that start posts on the handler so the first location request runs after the delay.
 */
package com.baidu.beautyhunting.util;

final class LocationStartTask implements Runnable {
	final LocationHelper owner;


	LocationStartTask(LocationHelper all) {
		this.owner = all;
	}

	@Override
	public final void run() {
		owner.requestLocation();
	}
}
