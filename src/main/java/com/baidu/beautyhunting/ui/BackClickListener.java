/*
 * Passes a click on the gift page's left title button to onTabSelected of the GiftSentFragment
 * given at construction.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final GiftSentFragment sentFragment;

    BackClickListener(GiftSentFragment fragment) {
        this.sentFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.sentFragment.onTabSelected();
    }
}
