package com.baidu.beautyhunting.widget;

/**
 * Told when a LightBanner page is tapped, with that BannerItem's link and extra.
 */
public interface BannerItemListener {

    void onItemClick(String link, String extra);
}
