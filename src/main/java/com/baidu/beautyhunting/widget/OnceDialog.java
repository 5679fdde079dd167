/*
 * Dialog that skips showing while its activity is finishing. showOnce also skips a key already
 * held in the static shownKeys set, which all instances share, until dismiss removes that key.
 */
package com.baidu.beautyhunting.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.baidu.beautyhunting.R;

import java.util.HashSet;

public final class OnceDialog extends Dialog {

    private Activity activity;
    private static HashSet<String> shownKeys = new HashSet<>();
    private String key;

    private OnceDialog(Activity ctx) {
        super(ctx, R.style.Dialog);
        this.activity = ctx;
    }

    OnceDialog(Activity ctx, byte unused) {
        this(ctx);
    }

    /**
     * The key is recorded before show, and any exception from show is swallowed.
     */
    public final void showOnce(String key) {
        if (!this.activity.isFinishing() && !shownKeys.contains(key)) {
            try {
                this.key = key;
                shownKeys.add(this.key);
                show();
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    /**
     * Releasing the key lets the same key be shown again.
     */
    public final void dismiss() {
        if (!TextUtils.isEmpty(this.key) && shownKeys.contains(this.key)) {
            shownKeys.remove(this.key);
        }
        super.dismiss();
    }

    public final void show() {
        if (!this.activity.isFinishing()) {
            super.show();
        }
    }
}
