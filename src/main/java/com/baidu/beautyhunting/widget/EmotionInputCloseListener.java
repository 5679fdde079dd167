/*
 * Hides the emotion panel and the extra-buttons panel, then forwards the click to the listener in
 * slot 9 of the input's listener array, if one is set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputCloseListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputCloseListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.showEmotionPanel(false);
		input.extraButtonsPanel.setVisibility(View.GONE);
		if (input.clickListeners[9] != null) {
			input.clickListeners[9].onClick(v);
		}
	}
}
