/*
 * Works like HotClickListener but opens "nice_recommend". Without an activity nothing happens, and
 * if the sliding menu's d() is true it calls c() instead. Otherwise it calls b_2.b before opening
 * the feed list, whereas the hot listener calls it afterwards.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.mobstat.b_2;

final class RecommendClickListener implements OnClickListener {
    final NiceFindFragment owner;
	
	RecommendClickListener(NiceFindFragment owner) {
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
                b_2.b(owner.context, "NiceFind", "RECOMMEND");
                hunting.openFeedList("", "nice_recommend", "", new String[1]);
            }
        }
    }
}
