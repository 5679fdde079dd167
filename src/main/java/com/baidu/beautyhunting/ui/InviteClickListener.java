/*
 * Forwards every click, whichever view fired it, to the owning InviteSearchFragment's
 * onTabSelected.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class InviteClickListener
    implements View.OnClickListener {

    final InviteSearchFragment fragment;

    InviteClickListener(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        fragment.onTabSelected();
    }
}
