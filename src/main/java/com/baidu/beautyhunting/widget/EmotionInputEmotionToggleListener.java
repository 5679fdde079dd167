/*
 * Toggles the emotion panel. When opening it while input is enabled, it hides the keyboard and
 * records Emotion as the panel type instead of showing the panel directly; in every other case it
 * calls showEmotionPanel with the toggled state.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputEmotionToggleListener implements
		View.OnClickListener {
	final EmotionInput input;

	EmotionInputEmotionToggleListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		boolean show = input.emotionsPanel.getVisibility() != View.VISIBLE;
		if (show && input.inputEnabled) {
			input.inputMethodManager.hideSoftInputFromWindow(
					input.contentInput.getWindowToken(), 0);
			input.panelType = EmotionPanelType.Emotion;
		} else {
			input.showEmotionPanel(show);
		}
	}

}
