/*
 * Opens the "nice_hotest" feed list from the find page. If the activity's sliding menu returns
 * true from d(), it calls c() on that menu instead. Nothing happens without an attached activity,
 * and the activity is cast to BeautyHunting.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.mobstat.b_2;

final class HotClickListener implements OnClickListener {
    final NiceFindFragment owner;
	
	HotClickListener(NiceFindFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            BeautyHunting hunting = (BeautyHunting) activity;
            if (hunting.getSlidingMenu().d()) {
                hunting.getSlidingMenu().c();
            } else {
                hunting.openFeedList("", "nice_hotest", "", new String[1]);
                b_2.b(owner.context, "NiceFind", "HOT");
            }
        }
    }
}
