/*
 * Dialog button handler that ends the owning activity with a canceled result; MotuActivity's
 * cancel prompt attaches it to the confirm button.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MotuActivity activity;

    CancelClickListener(final MotuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface,
                              final int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
