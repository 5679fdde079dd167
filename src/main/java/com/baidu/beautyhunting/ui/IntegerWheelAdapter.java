/*
 * Wheel adapter over an Integer array for GiftDialogFragment. After the base adapter styles each
 * item's TextView, it widens that view to the full screen width, using the fragment's context.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.widget.TextView;

final class IntegerWheelAdapter extends com.baidu.beautyhunting.widget.wheel.adapters.ArrayWheelAdapter<Integer> {
    final GiftDialogFragment parent;
    
    IntegerWheelAdapter(final GiftDialogFragment gift, final Context context, final Integer[] array) {
        super(context, array);
        this.parent = gift;
    }
    
    @Override
    protected final void configureTextView(final TextView textView) {
        super.configureTextView(textView);
        textView.setWidth(com.baidu.beautyhunting.util.CommonUtils.getScreenWidth(this.parent.context));
    }
}
