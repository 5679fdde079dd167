/*
 * Forwards a tap on a banner's full image to the BannerView's item click listener, if one is set,
 * passing the item index as position and the view's id as id.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    private final int position;

    BannerClickListener(BannerPagerAdapter adapter2, int position2) {
        this.adapter = adapter2;
        this.position = position2;
    }

    public final void onClick(View v) {
        if (this.adapter.bannerView.itemClickListener != null) {
            this.adapter.bannerView.itemClickListener.onItemClick(null, v, this.position, v.getId());
        }
    }
}
