/*
 * Click handler for the find page's newest-brands image. With the fragment attached it casts the
 * activity to BeautyHunting; if getSlidingMenu().d() is true the click only calls c(), otherwise
 * it calls b_2.b with "NEW" and opens the "nice_latest" picture list.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.mobstat.b_2;

final class NewBrandClickListener implements View.OnClickListener {
    final NiceFindFragment owner;

    NewBrandClickListener(NiceFindFragment niceFindFragment) {
        this.owner = niceFindFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = owner.getActivity();
        
        if (activity != null) {
            BeautyHunting ac = (BeautyHunting) activity;
            if (ac.getSlidingMenu().d()) {
                ac.getSlidingMenu().c();
            } else {
                b_2.b(owner.context, "NiceFind", "NEW");
                ac.openListPage("pic", "nice_latest", "最新", new String[1]);
            }
        }
    }
}
