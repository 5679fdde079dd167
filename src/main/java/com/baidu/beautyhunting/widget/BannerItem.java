package com.baidu.beautyhunting.widget;

/**
 * One LightBanner page: the picture (url, width, height) and the link and extra handed to the
 * BannerItemListener when it is tapped.
 */
public final class BannerItem {

    public String link;
    public CharSequence url;
    public int width;
    public int height;
    public String extra;

    /**
     * Null sizes count as 0, so LightBanner drops such items.
     */
    public BannerItem(String link, String url, Integer width, Integer height, String extra) {
        this.link = link;
        this.url = url;
        this.width = width == null ? 0 : width.intValue();
        this.height = height == null ? 0 : height.intValue();
        this.extra = extra;
    }
}
