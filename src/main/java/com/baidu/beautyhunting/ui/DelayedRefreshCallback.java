/*
 * On a change notification, posts RefreshRunnable2 to a Handler created on the calling thread, so
 * the refresh runs later on that thread's looper rather than inside onChanged.
 */
package com.baidu.beautyhunting.ui;

import android.os.Handler;

import com.baidu.beautyhunting.ChangeListener;

final class DelayedRefreshCallback implements ChangeListener {
	final ShowRoomFragment2 owner;

	DelayedRefreshCallback(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void onChanged() {
		new Handler().post(new RefreshRunnable2(this));
	}
}
