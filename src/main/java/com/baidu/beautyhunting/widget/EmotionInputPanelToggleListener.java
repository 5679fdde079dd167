/*
 * Hides the keyboard, flips the extra-buttons panel between visible and gone, and forwards the
 * click to slot 4 if set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputPanelToggleListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputPanelToggleListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.inputMethodManager.hideSoftInputFromWindow(
				input.contentInput.getWindowToken(), 0);
		int visibility = input.extraButtonsPanel.getVisibility();
		visibility = visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
		input.extraButtonsPanel.setVisibility(visibility);
		// Opening the extra panel closes any panel that is showing, so the two are never both
		// visible; closing it leaves other panels alone.
		if (visibility == View.VISIBLE && input.isPanelShowing()) {
			input.showEmotionPanel(false);
		}
		if (input.clickListeners[4] != null) {
			input.clickListeners[4].onClick(v);
		}
	}
}
