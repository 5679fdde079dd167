/*
 * Records the selected wheel index in the fragment's pendingIndex field; nothing else happens on
 * selection here.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.wheel.OnWheelSelectedListener;

final class WheelPositionListener implements OnWheelSelectedListener {
    final GiftDialogFragment fragment;

    WheelPositionListener(GiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(int index) {
        fragment.pendingIndex = index;
    }
}
