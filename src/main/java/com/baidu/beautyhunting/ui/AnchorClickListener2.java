/*
 * Click handler that forwards every click on its view to GiftDialogFragment.showNumberWheel for
 * the fragment it was built with.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class AnchorClickListener2 implements View.OnClickListener {
    final GiftDialogFragment owner;

    AnchorClickListener2(GiftDialogFragment giftDialogFragment) {
        owner = giftDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        GiftDialogFragment.showNumberWheel(owner);
    }
}
