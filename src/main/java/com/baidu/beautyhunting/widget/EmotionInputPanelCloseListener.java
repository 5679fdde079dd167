/*
 * Swaps the extra-buttons panel for the emotion panel: it hides the first, then shows the second.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionInputPanelCloseListener implements View.OnClickListener {
	final EmotionInput input;

	EmotionInputPanelCloseListener(EmotionInput input) {
		this.input = input;
	}

	@Override
	public final void onClick(View v) {
		input.extraButtonsPanel.setVisibility(View.GONE);
		input.showEmotionPanel(true);
	}
}
