/*
 * Records the outcome of one banner's asynchronous full-image load in the BannerView's
 * loadedStates for its item index. On success it reveals that page's mini inset if the mini image
 * has already loaded. It pairs with MiniImageLoadListener, so whichever finishes second shows the
 * inset.
 */
package com.baidu.beautyhunting.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class FullImageLoadListener implements ImageLoadingListener {

    final BannerPagerAdapter adapter;
    private final int position;
    private final FrameLayout miniLayout;

    FullImageLoadListener(BannerPagerAdapter adapter2, int position2, FrameLayout miniLayout2) {
        this.adapter = adapter2;
        this.position = position2;
        this.miniLayout = miniLayout2;
    }

    public final void onLoadingStarted(String imageUri, View view) {
        // ignored
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Indexes outside the current banners list are ignored. The inset also needs a non-empty
        // mini URL and shownStates true.
        if (this.position >= 0 && this.position < this.adapter.bannerView.banners.size()) {
            this.adapter.bannerView.loadedStates.put(this.position, true);
            if (!TextUtils.isEmpty(this.adapter.bannerView.banners.get(this.position)[1]) && this.adapter.bannerView.shownStates.get(this.position).booleanValue()) {
                this.miniLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (this.position >= 0 && this.position < this.adapter.bannerView.banners.size()) {
            // Failure marks the full image as not loaded, so the inset stays hidden.
            this.adapter.bannerView.loadedStates.put(this.position, false);
        }
    }

    public final void onLoadingCancelled(String imageUri, View view) {
        // ignored
    }
}
