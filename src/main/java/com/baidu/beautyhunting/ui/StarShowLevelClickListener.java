/*
 * Click handler that opens the star show page at a level chosen from the home page user's gender.
 * It also logs the click with action id 10701.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.model.UserDetailInfo;
import com.baidu.beautyhunting.model.UserDetailModel;
import com.baidu.beautyhunting.util.TimeUtil;

final class StarShowLevelClickListener implements View.OnClickListener { final UserHomeFragment owner;

    StarShowLevelClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        BeautyHunting hunting = (BeautyHunting)this.owner.getActivity();
        int level;
        // With no request or no loaded detail, nothing is logged and the page does not open.
        if(this.owner.request != null) {
            UserDetailInfo info;
            if((info = ((UserDetailModel)this.owner.request).getUserDetail()) != null) {
                // Gender "0" gives level 2; any other value, including null, gives level 3,
                // because "0".equals(null) is false.
                if("0".equals(info.getGender())) {
                    level = 2;
                } else {
                    level = 3;
                }

                // Logging happens only once a level has been chosen, just before the page opens.
                ActionLogger.getInstance(this.owner.getActivity()).logAction(this.owner.getActivity(), 10701L, "star_show_click", TimeUtil.getTimestamp(), "");
                hunting.openStarShow(level);
            }
        }
    }
}
