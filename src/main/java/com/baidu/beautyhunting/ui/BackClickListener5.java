/*
 * Click handler for the title bar's back button: when the owning TitleBarFragment is still
 * attached to an activity, it asks that activity's page manager to go back.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;

final class BackClickListener5 implements View.OnClickListener {
    final TitleBarFragment owner;

    BackClickListener5(TitleBarFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        BeautyHunting hunting;
        // getActivity() returns null once the fragment is detached, so a late click does nothing.
        if((hunting = (BeautyHunting)this.owner.getActivity()) != null) {
            hunting.getPageManager().goBack();
        }

    }
}
