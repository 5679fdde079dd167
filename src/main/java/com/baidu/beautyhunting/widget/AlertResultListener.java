/*
 * One per button: its result code is fixed when the button is set, and a click reports it to the
 * builder's callback, read at click time; without a callback nothing happens.
 */
package com.baidu.beautyhunting.widget;

import android.content.DialogInterface;

/**
 * Reports one AlertDialogBuilder button to its ResultCallback.
 */
final class AlertResultListener implements DialogInterface.OnClickListener {

    final AlertDialogBuilder builder;
    private final ResultCode code;

    AlertResultListener(AlertDialogBuilder builder, ResultCode code) {
        this.builder = builder;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (builder.callback != null) {
            builder.callback.onDialogResult(code);
        }
    }
}
