/*
 * Dismisses every input surface at once: the soft keyboard, the extra-buttons panel and the
 * emotion panel. It then forwards the click to the listener in slot 5, if one is set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputDismissListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputDismissListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		// The content input's window token tells the input method manager which window's keyboard
		// to hide.
		input.inputMethodManager.hideSoftInputFromWindow(
				input.contentInput.getWindowToken(), 0);
		input.extraButtonsPanel.setVisibility(View.GONE);
		input.emotionsPanel.setVisibility(View.GONE);
		if (input.clickListeners[5] != null) {
			input.clickListeners[5].onClick(v);
		}
	}
}
