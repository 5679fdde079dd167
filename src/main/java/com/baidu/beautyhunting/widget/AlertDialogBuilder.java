/*
 * Wraps DialogBuilder behind a small fluent API: the setters pass text and views straight through,
 * each button gets an AlertResultListener fixed to OK or CANCEL, and show builds and opens the
 * dialog, keeping it so dismiss can close it later.
 */
package com.baidu.beautyhunting.widget;

import android.app.Activity;
import android.view.View;

/**
 * A confirm dialog built with DialogBuilder. Its buttons report OK or CANCEL to the
 * ResultCallback, and the dialog is dismissed afterwards.
 */
public final class AlertDialogBuilder {

    private final Activity activity;
    private final DialogBuilder builder;
    /**
     * Package-visible so the button listeners read it at click time; it may be null.
     */
    final ResultCallback callback;
    private OnceDialog dialog;

    public AlertDialogBuilder(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.builder = new DialogBuilder(activity);
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setContentView(View view) {
        builder.setContentView(view);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text) {
        builder.setPositiveButton(text, new AlertResultListener(this, ResultCode.OK));
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text) {
        builder.setNegativeButton(text, new AlertResultListener(this, ResultCode.CANCEL));
        return this;
    }

    public void show() {
        // Each call builds a new dialog and replaces the kept one, so dismiss only reaches the
        // most recent.
        dialog = builder.build();
        dialog.show();
    }

    public void dismiss() {
        // Before show there is no dialog, and the call does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
