/*
 * Callback taking a selected position; the click listeners here call selectPosition on the
 * fragment's itemClickListener.
 */
package com.baidu.beautyhunting.ui;

public interface ItemSelectListener {
    public abstract void selectPosition(int position);
}
