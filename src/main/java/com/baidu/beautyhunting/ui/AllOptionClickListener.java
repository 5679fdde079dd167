/*
 * Switches the nice feed to its "common" list when the all option is tapped. If that list is not
 * already active, it highlights the all option, dims the follow option, sets the model's request
 * type, clears the list and asks the fragment to reload it. In every case it then hides the option
 * panel and passes the context and two labels to b_2.b.
 */
package com.baidu.beautyhunting.ui;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NiceFeedModel;
import com.baidu.mobstat.b_2;

final class AllOptionClickListener implements OnClickListener {
    final NiceFragment owner;
	
	AllOptionClickListener(NiceFragment owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
        // Compared against the same literal that is stored at the end of this block, so tapping
        // the option that is already active skips the clearing and reloading.
        if (owner.filter != "common") {
            // View.setAlpha exists only from API level 11, so older devices get only the color
            // change.
            if (Build.VERSION.SDK_INT >= 11) {
                owner.allOption.setAlpha(1.0f);
                owner.followOption.setAlpha(0.7f);
            }
            owner.allOption.setTextColor(
                    owner.context.getResources().getColor(R.color.white));
            owner.followOption.setTextColor(
                    owner.context.getResources().getColor(R.color.none_select));
            ((NiceFeedModel) owner.dataModel).setReqType("common");
            owner.dataModel.clearList();
            owner.reloadIfNeeded();
            owner.titleText.setText(R.string.all);
            owner.filter = "common";
        }
        owner.optionPanel.setVisibility(View.INVISIBLE);
        b_2.b(owner.context, "NICE_HOME", "all_PV");
    }
}
