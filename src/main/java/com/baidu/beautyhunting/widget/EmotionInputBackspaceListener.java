/*
 * Makes the content input delete text as if the hardware delete key were pressed, by dispatching a
 * synthetic key event.
 */
package com.baidu.beautyhunting.widget;

import android.view.KeyEvent;
import android.view.View;

final class EmotionInputBackspaceListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputBackspaceListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		// Only a key-down event is sent, with zero down and event times.
		KeyEvent event = new KeyEvent(0l, 0l, KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
		input.getContentInput().dispatchKeyEvent(event);
	}
}
