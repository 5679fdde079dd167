package com.baidu.beautyhunting;

/**
 * Not final, so any code can reassign these.
 */
public final class CdnUrls {
    /**
     * The trailing '?' lets callers append query parameters directly.
     */
    public static String imageCdnUrl = "http://timg01.examplecorp-img.example/timg?";
    /**
     * Host of full-size images; the setup reply may replace it.
     */
    public static String imageHostUrl = AppConfig.imageHost;
    public static String baiduT1Url = "http://t1.examplecorp.example";
}
