/*
 * Negative-button action that DialogBuilder installs only when a negative listener is set: it
 * calls that listener with the dialog and the button's id, then dismisses.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

import com.baidu.beautyhunting.R;

final class NegativeClickListener implements View.OnClickListener {
    NegativeClickListener(DialogBuilder builder2) {
        this.builder = builder2;
    }

    final DialogBuilder builder;

    public final void onClick(View v) {
        this.builder.negativeListener.onClick(this.builder.dialog, R.id.negativeButton);
        this.builder.dialog.dismiss();
    }
}
