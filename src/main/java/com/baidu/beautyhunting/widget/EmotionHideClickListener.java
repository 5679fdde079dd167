/*
 * On tap, closes the emotion panel, hides the extra buttons panel, then passes the click to
 * EmotionInput's listener in slot 10 if one is set.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class EmotionHideClickListener implements View.OnClickListener {

    final EmotionInput input;

    EmotionHideClickListener(EmotionInput input2) {
        this.input = input2;
    }
    public final void onClick(View v) {
        input.showEmotionPanel(false);
        input.extraButtonsPanel.setVisibility(View.GONE);
        if (input.clickListeners[10] != null) {
            input.clickListeners[10].onClick(v);
        }
    }
}
