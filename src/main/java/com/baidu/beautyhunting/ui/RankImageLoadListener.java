package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;

import com.baidu.beautyhunting.model.SquareItem;
import com.baidu.beautyhunting.widget.AnimImageView;

/**
 * Gets the result for a tile whose item was not yet highlighted.
 */
final class RankImageLoadListener implements com.b.a.b.a.c {

    final RankGridAdapter adapter;

    private final AnimImageView imageView;

    private final SquareItem item;

    RankImageLoadListener(RankGridAdapter adapter, SquareItem item, AnimImageView imageView) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        // Only the first successful load goes through setImage and marks the item. Later results
        // for that item set the bitmap directly.
        if (item.isHighlighted()) {
            imageView.setImageDirect(bitmap);
        }
        else {
            imageView.setImage(bitmap);
            item.markHighlighted();
        }
    }

    @Override
    public final void a(com.b.a.b.a.a_2 failReason, String imageUri) {
        // Failures are ignored.
    }
}
