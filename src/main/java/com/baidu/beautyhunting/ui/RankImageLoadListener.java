package com.baidu.beautyhunting.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.beautyhunting.model.SquareItem;
import com.baidu.beautyhunting.widget.AnimImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Gets the result for a tile whose item was not yet highlighted.
 */
final class RankImageLoadListener implements ImageLoadingListener {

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
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A tile bound to another item since (its tag is that item's position) keeps its image.
        // Only the first successful load goes through setImage and marks the item. Later results
        // for that item set the bitmap directly.
        if (!Integer.valueOf(item.getPosition()).equals(imageView.getTag())) {
            return;
        }
        if (item.isHighlighted()) {
            imageView.setImageDirect(bitmap);
        }
        else {
            imageView.setImage(bitmap);
            item.markHighlighted();
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failures are ignored.
    }
}
