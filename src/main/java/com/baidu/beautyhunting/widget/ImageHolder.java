package com.baidu.beautyhunting.widget;

import android.widget.ImageView;

/**
 * The view holder of one ImageGridAdapter cell.
 */
final class ImageHolder {
    final ImageGridAdapter adapter;
    ImageView image;

    ImageHolder(ImageGridAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
