/*
 * Shows the fragment's clear button while the search field holds any text and hides it once the
 * field is empty; only afterTextChanged acts.
 */
package com.baidu.beautyhunting.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
    implements TextWatcher {

    final InviteSearchFragment fragment;

    SearchTextWatcher(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Checked after every edit, so deleting the last character sets the button to GONE, which
        // also frees its layout space.
        if (s.length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }
    }
}
