/*
 * Toggles the gift grid after first hiding the keyboard and clearing focus from the content input.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputGiftToggleListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputGiftToggleListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.inputMethodManager.hideSoftInputFromWindow(
				input.contentInput.getWindowToken(), 0);
		input.contentInput.clearFocus();
		boolean show = input.giftsGrid.getVisibility() != View.VISIBLE;
		// Opening while input is enabled only records Gift as the panel type, mirroring the
		// emotion toggle; closing, or any change while input is disabled, calls showGiftPanel
		// directly.
		if (show && input.inputEnabled) {
			input.inputMethodManager.hideSoftInputFromWindow(
					input.contentInput.getWindowToken(), 0);
			input.panelType = EmotionPanelType.Gift;
		} else {
			input.showGiftPanel(show);
		}
		// The click is forwarded to slot 1 whichever branch ran.
		if (input.clickListeners[1] != null) {
			input.clickListeners[1].onClick(v);
		}
	}
}
