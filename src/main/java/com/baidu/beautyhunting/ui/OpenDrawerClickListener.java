/*
 * Click handler on the invite screen that asks the hosting BeautyHunting activity to open its
 * drawer.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

final class OpenDrawerClickListener implements View.OnClickListener { final InviteFragment owner;

    OpenDrawerClickListener(InviteFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The fragment must be attached to a BeautyHunting activity when clicked.
     */
    @Override
    public final void onClick(View view) {
        ((BeautyHunting)this.owner.getActivity()).openDrawer();
    }
}
