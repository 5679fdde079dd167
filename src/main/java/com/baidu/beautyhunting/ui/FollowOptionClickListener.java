/*
 * Switches the nice feed to the "follow" list, but only when the current identity is valid.
 * Otherwise it calls gotoLogin and leaves the filter, the panel and the highlight untouched. With
 * a valid identity it mirrors AllOptionClickListener: it highlights follow, dims all, sets the
 * request type, clears and reloads the list and retitles it, then hides the panel and calls b_2.b.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NiceFeedModel;
import com.baidu.mobstat.b_2;

final class FollowOptionClickListener implements OnClickListener {
    final NiceFragment owner;
	
	FollowOptionClickListener(NiceFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        if (!IdentityManager.getInstance((Context) owner.getActivity()).isValid()) {
            owner.gotoLogin();
        } else {
            // Skips the reset when "follow" is already the active filter, so tapping it again
            // keeps the list that is loaded.
            if (owner.filter != "follow") {
                if (Build.VERSION.SDK_INT >= 11) {
                    owner.followOption.setAlpha(1.0f);
                    owner.allOption.setAlpha(0.7f);
                }
                owner.followOption.setTextColor(
                        owner.context.getResources().getColor(R.color.white));
                owner.allOption.setTextColor(
                        owner.context.getResources().getColor(R.color.none_select));
                ((NiceFeedModel) owner.dataModel).setReqType("follow");
                owner.dataModel.clearList();
                owner.reloadIfNeeded();
                owner.titleText.setText(R.string.goddess_tag);
                owner.filter = "follow";
            }
            owner.optionPanel.setVisibility(View.INVISIBLE);
            b_2.b(owner.context, "NICE_HOME", "follow_PV");
        }
    }
}
