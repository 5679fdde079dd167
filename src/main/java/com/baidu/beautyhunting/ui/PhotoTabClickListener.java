/*
 * Click handler for the first tab on the user home screen. It calls the fragment's tab-switch
 * method when tab 0 is not already active.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.mobstat.b_2;

final class PhotoTabClickListener implements View.OnClickListener { final UserHomeFragment owner;

    PhotoTabClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(this.owner.currentTab != 0) {
            // Only called when leaving another tab, so clicking the active tab reloads nothing.
            this.owner.switchToBrandTab();
        }

        // This call runs on every click, whether or not the tab changed.
        b_2.b(this.owner.context, "UserHome", "PhotoPV");
    }
}
