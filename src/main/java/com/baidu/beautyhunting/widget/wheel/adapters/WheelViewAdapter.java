package com.baidu.beautyhunting.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a WheelView shows: a number of items and a view for each.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the view of item index, reusing convertView when it is not null.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
