/*
 * Click handler that reruns the user home fragment's onTabSelected, reloading that tab.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener { final UserHomeFragment owner;

    ReloadClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Reuses the same entry path as selecting the tab, so both reloads behave the same.
        this.owner.onTabSelected();
    }
}
