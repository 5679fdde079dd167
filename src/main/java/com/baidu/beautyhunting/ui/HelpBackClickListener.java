/*
 * Click listener that forwards every click, whatever view was clicked, to the owning
 * HelpFragment's onTabSelected.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

/** Go back to one level up. */
final class HelpBackClickListener implements View.OnClickListener {

    final HelpFragment owner;

    HelpBackClickListener(HelpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View clicked) {
        owner.onTabSelected();
    }
}
