/*
 * Touch listener for the brand detail header; onTouch returns true for every event, so the header
 * consumes each touch that reaches it.
 */
package com.baidu.beautyhunting.ui;

import android.view.MotionEvent;
import android.view.View;

final class BrandTouchConsumer implements View.OnTouchListener {
    final NiceBrandDetailFragment owner;

    BrandTouchConsumer(NiceBrandDetailFragment brandDetailFragment) {
        this.owner = brandDetailFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
