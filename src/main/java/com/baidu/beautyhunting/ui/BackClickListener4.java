/*
 * Handles the title-bar left button: it hides the soft keyboard for the fragment's activity, then
 * runs the fragment's onTabSelected, which toggles the sliding menu.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.util.CommonUtils;

final class BackClickListener4 implements View.OnClickListener {
    BackClickListener4(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.hideSoftKeyboard(fragment.getActivity());
        fragment.onTabSelected();
    }

    final SearchFragment fragment;
}
