/*
 * Records a page's asynchronous mini-image load in shownStates for one item index. On success it
 * shows the mini inset if loadedStates already says the full image loaded; FullImageLoadListener
 * does the mirror check.
 */
package com.baidu.beautyhunting.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MiniImageLoadListener implements ImageLoadingListener {

    final BannerPagerAdapter adapter;
    private final int position;
    private final FrameLayout miniLayout;

    MiniImageLoadListener(BannerPagerAdapter adapter2, int position2, FrameLayout miniLayout2) {
        this.adapter = adapter2;
        this.position = position2;
        this.miniLayout = miniLayout2;
    }

    public final void onLoadingStarted(String imageUri, View view) {
        // ignored
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // An empty mini URL leaves shownStates at the false set in instantiateItem.
        if (!TextUtils.isEmpty(this.adapter.bannerView.banners.get(this.position)[1])) {
            this.adapter.bannerView.shownStates.put(this.position, true);
            if (this.adapter.bannerView.loadedStates.get(this.position).booleanValue()) {
                this.miniLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure clears the flag, keeping the inset hidden.
        this.adapter.bannerView.shownStates.put(this.position, false);
    }

    public final void onLoadingCancelled(String imageUri, View view) {
        // ignored
    }
}
