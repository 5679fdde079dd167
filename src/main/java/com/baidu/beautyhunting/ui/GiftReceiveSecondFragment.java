/*
 * Received-gifts page without the tab bar, so its left title button acts as back, reporting its
 * own page type.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.BeautyHunting;

public final class GiftReceiveSecondFragment extends GiftReceiveFragment {
    public GiftReceiveSecondFragment() {
        setUseTabBar(false);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_GIFT_RECEIVED_SECOND;
    }
}
