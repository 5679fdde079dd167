/*
 * Handles the brand detail page's back button: a click calls the owning fragment's onTabSelected
 * and ignores the clicked view.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class BrandBackListener implements View.OnClickListener {
    final NiceBrandDetailFragment owner;

    BrandBackListener(NiceBrandDetailFragment brandDetailFragment) {
        this.owner = brandDetailFragment;
    }

    @Override
    public void onClick(View v) {
        owner.onTabSelected();
    }
}
