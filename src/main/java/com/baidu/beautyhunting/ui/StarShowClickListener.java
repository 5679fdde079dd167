/*
 * Click handler that logs a star show click with action id 10702 and opens the star show page at
 * level 1.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;

final class StarShowClickListener implements View.OnClickListener { final UserHomeFragment owner;

    StarShowClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        BeautyHunting hunting = (BeautyHunting)this.owner.getActivity();
        // The log entry is written before the page opens, with the current timestamp and an empty
        // extra field.
        ActionLogger.getInstance(this.owner.getActivity()).logAction(this.owner.getActivity(), 10702L, "star_show_click", TimeUtil.getTimestamp(), "");
        // Level 1 is fixed here; StarShowLevelClickListener chooses 2 or 3 instead.
        hunting.openStarShow(1);
    }
}
