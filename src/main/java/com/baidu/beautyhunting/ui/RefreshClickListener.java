/*
 * Opens the number wheel of its GiftDialogFragment on click, but only while leftNum is above zero;
 * at zero or below the click does nothing.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final GiftDialogFragment owner;

    RefreshClickListener(final GiftDialogFragment giftDialogFragment) {
        owner = giftDialogFragment;
    }

    @Override
    public void onClick(final View view) {
        if (owner.leftNum > 0) {
            GiftDialogFragment.showNumberWheel(owner);
        }
    }
}
