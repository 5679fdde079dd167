/*
 * Handles taps on the settings screen's left title button by asking the hosting activity, cast to
 * BeautyHunting, to toggle its menu.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

final class LeftButtonListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    LeftButtonListener(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BeautyHunting) fragment.getActivity()).toggleMenu();
    }

}
