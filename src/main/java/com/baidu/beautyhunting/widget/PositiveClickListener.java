/*
 * Positive-button action that DialogBuilder installs only when a positive listener is set: it
 * calls that listener with the dialog and the button's id, then dismisses.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

import com.baidu.beautyhunting.R;

final class PositiveClickListener implements View.OnClickListener {

    final DialogBuilder builder;

    PositiveClickListener(DialogBuilder builder2) {
        this.builder = builder2;
    }

    public final void onClick(View v) {
        this.builder.positiveListener.onClick(this.builder.dialog, R.id.positiveButton);
        this.builder.dialog.dismiss();
    }
}
