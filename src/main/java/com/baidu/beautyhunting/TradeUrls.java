package com.baidu.beautyhunting;

/**
 * Trade order and notify endpoints built on apiBaseUrl.
 */
public final class TradeUrls {
    public static final String tradeOrderUrl = AppUrls.apiBaseUrl
            + "trade/order.php";
    public static final String tradeNotifyUrl = AppUrls.apiBaseUrl
            + "trade/app_notify.php";
    /**
     * The secure payment service package, offered when it is not installed.
     */
    public static final String alipayPluginUrl = AppUrls.apiBaseUrl
            + "trade/alipay_plugin.apk";
}
