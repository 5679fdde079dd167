/*
 * Puts a black background back on an ImageView. PrivMsgFadeInListener posts it 100 ms after a
 * fade-in ends.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.Color;
import android.widget.ImageView;

final class PrivMsgBackgroundResetTask implements Runnable {
	final PrivMsgFadeInListener host;
	
	private final ImageView view;
	
	PrivMsgBackgroundResetTask(PrivMsgFadeInListener listener, ImageView view) {
		host = listener;
		this.view = view;
	}

	@Override
	public void run() {
		view.setBackgroundColor(Color.BLACK);
	}
}
