/*
 * On tap, closes the emotion panel, hides the extra buttons panel, then passes the click to
 * EmotionInput's listener in slot 7 if one is set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionSlotClickListener implements View.OnClickListener {

    final EmotionInput input;

    EmotionSlotClickListener(EmotionInput input2) {
        this.input = input2;
    }

    public final void onClick(View v) {
        input.showEmotionPanel(false);
        input.extraButtonsPanel.setVisibility(View.GONE);
        if (input.clickListeners[7] != null) {
            input.clickListeners[7].onClick(v);
        }
    }
}
