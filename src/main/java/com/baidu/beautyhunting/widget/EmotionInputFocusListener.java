/*
 * On every focus change of the watched view, closes the emotion and extra-buttons panels, then
 * passes the event on to the input's own focus listener, if one is set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputFocusListener implements View.OnFocusChangeListener {
	final EmotionInput input;

	EmotionInputFocusListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		input.showEmotionPanel(false);
		input.extraButtonsPanel.setVisibility(View.GONE);
		if (input.focusListener != null) {
			input.focusListener.onFocusChange(v, hasFocus);
		}
	}
}
