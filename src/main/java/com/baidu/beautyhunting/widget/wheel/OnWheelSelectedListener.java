package com.baidu.beautyhunting.widget.wheel;

/**
 * Told by WheelView each time its current item changes.
 */
public interface OnWheelSelectedListener {

    void onSelected(int index);
}
