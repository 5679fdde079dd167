/*
 * Handles the back button on the black-list title bar by calling the fragment's onTabSelected and
 * nothing else.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class BlackListBackClickListener implements View.OnClickListener {
    final BlackListFragment parent;
    
    BlackListBackClickListener(final BlackListFragment blackListFragment) {
        this.parent = blackListFragment;
    }
    
    @Override
    public final void onClick(final View v) {
        this.parent.onTabSelected();
    }
}
