/*
 * Turns an array into the item views of a wheel. getItemsCount treats a null array as empty.
 * getItem fills a TextView, reused when convertView already is one, with String.valueOf of the
 * element, then passes it to the overridable configureTextView. That method styles it as dark
 * grey, 20 sp, centred, single-line text.
 */
package com.baidu.beautyhunting.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each array element's text as one centred line.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    protected final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Any index outside 0..length-1 gives null instead of throwing, and so does every index
        // when the array is null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(String.valueOf(items[index]));
        configureTextView(view);
        return view;
    }

    /**
     * Styles an item's text; subclasses may add to it after calling this.
     */
    protected void configureTextView(TextView textView) {
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
    }
}
