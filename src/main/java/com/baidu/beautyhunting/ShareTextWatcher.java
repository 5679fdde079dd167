/*
 * Refreshes the share screen's character count whenever the watched text is edited.
 */
package com.baidu.beautyhunting;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // This runs during each change, before afterTextChanged. The other two callbacks are left
        // empty, so the count is recomputed once per edit.
        activity.updateCharCount();
    }
}
