/*
 * Undoes the layout set by EmotionInputTextModeListener. It shows the speak button, the more
 * button and the input layout, and hides the keyboard and voice buttons. It calls no listener
 * slot.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputShowPanelsListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputShowPanelsListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.speakButton.setVisibility(View.VISIBLE);
		input.moreButton.setVisibility(View.VISIBLE);
		input.inputLayout.setVisibility(View.VISIBLE);
		input.keyboardButton.setVisibility(View.GONE);
		input.voiceButton.setVisibility(View.GONE);
	}

}
