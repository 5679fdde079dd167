package com.baidu.beautyhunting.widget;

import android.os.Handler;
import android.os.Message;

/**
 * BannerView's auto-scroll tick (message 1): moves the pager one page on. The page change then
 * schedules the next tick.
 */
final class AutoScrollHandler extends Handler {
    final BannerView owner;

    AutoScrollHandler(BannerView bannerView) {
        this.owner = bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && owner.viewPager != null && owner.adapter != null
                && owner.adapter.getRealCount() > 1) {
            owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1, true);
        }
    }
}
