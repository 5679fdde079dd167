// Stand-in for the Baidu location SDK (not served by any registry): posted by LocationClient.b()
// to report the fix on the main thread.
package com.baidu.location;

final class LocationDelivery implements Runnable {
	private final LocationClient client;

	LocationDelivery(LocationClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.deliver();
	}
}
