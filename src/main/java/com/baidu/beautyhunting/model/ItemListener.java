/*
 * Notified of an item change, given an int, and of view clicks.
 */
package com.baidu.beautyhunting.model;

import android.view.View;

public interface ItemListener
{

    public abstract void onItemChanged(int i);

    public abstract void onItemClick(View view);
}
