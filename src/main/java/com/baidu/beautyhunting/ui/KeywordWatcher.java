/*
 * Keeps the clear button's visibility in step with the keyword field: the button is shown while
 * the text is non-empty and gone once it is empty. The other two TextWatcher callbacks do nothing.
 */
package com.baidu.beautyhunting.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class KeywordWatcher implements TextWatcher {
    KeywordWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every edit, including the fragment setting the text to null on clear, which
        // hides the button again.
        if (s.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    final SearchFragment fragment;
}
