/*
 * Hides the title popup whenever the input gains or loses focus; hidePopup does nothing when the
 * popup is closed.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener{
    final PrivmsgFragment owner;

    InputFocusListener(PrivmsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
                owner.hidePopup();
    }
}
