package com.baidu.beautyhunting.widget.wheel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.beautyhunting.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * An ArrayWheelAdapter whose item styling is done in setupTextView.
 */
public class WheelArrayAdapter<T> extends ArrayWheelAdapter<T> {

    public WheelArrayAdapter(Context context, T[] items) {
        super(context, items);
    }

    @Override
    protected final void configureTextView(TextView textView) {
        setupTextView(textView);
    }

    /**
     * Styles an item's text; subclasses may add to it after calling this.
     */
    protected void setupTextView(TextView view) {
        super.configureTextView(view);
    }
}
