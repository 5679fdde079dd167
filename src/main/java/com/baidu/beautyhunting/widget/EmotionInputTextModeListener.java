/*
 * Switches the bar to the layout where only the keyboard and voice buttons show. It hides the soft
 * keyboard, clears focus, and hides the speak and more buttons, both panels and the input layout.
 * It then forwards the click to slot 2.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputTextModeListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputTextModeListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden while the content input still holds its window token and focus.
		input.inputMethodManager.hideSoftInputFromWindow(
				input.contentInput.getWindowToken(), 0);
		input.contentInput.clearFocus();
		input.speakButton.setVisibility(View.GONE);
		input.moreButton.setVisibility(View.GONE);
		input.emotionsPanel.setVisibility(View.GONE);
		input.extraButtonsPanel.setVisibility(View.GONE);
		input.inputLayout.setVisibility(View.GONE);
		input.keyboardButton.setVisibility(View.VISIBLE);
		input.voiceButton.setVisibility(View.VISIBLE);
		if (input.clickListeners[2] != null) {
			input.clickListeners[2].onClick(v);
		}
	}

}
