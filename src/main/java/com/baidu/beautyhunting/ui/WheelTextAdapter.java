/*
 * Wheel adapter over Integer values for the gift dialog. After the base setup, each text view is
 * widened to the full screen width, so every row spans the screen.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.widget.TextView;

import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.wheel.adapter.WheelArrayAdapter;

final class WheelTextAdapter extends WheelArrayAdapter<Integer> {
    final GiftDialogFragment owner;
	
	WheelTextAdapter(GiftDialogFragment owner, Context context, Integer[] objects) {
        super(context, objects);
        this.owner = owner;
    }

    @Override
    protected final void setupTextView(TextView view) {
        super.setupTextView(view);
        view.setWidth(CommonUtils.getScreenWidth(owner.context));
    }
}
