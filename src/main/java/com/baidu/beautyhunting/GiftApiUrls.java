/*
 * Groups gift and trade endpoint addresses under the API base. Despite the class name,
 * getPinfoUrl, orderShortMessageUrl and getPaidGiftsUrl point into the trade folder rather than
 * the gift folder.
 */
package com.baidu.beautyhunting;

public final class GiftApiUrls {
    public static final String get2Url = AppUrls.apiBaseUrl
            + "gift/get2.php";
    public static final String giftAddUrl = AppUrls.apiBaseUrl
            + "gift/add.php";
    public static final String getRemainUrl = AppUrls.apiBaseUrl
            + "gift/get_remain.php";
    public static final String getPinfoUrl = AppUrls.apiBaseUrl
            + "trade/get_pinfo.php";
    public static final String orderShortMessageUrl = AppUrls.apiBaseUrl
            + "trade/order_shortmessage.php";
    public static final String getPaidGiftsUrl = AppUrls.apiBaseUrl
            + "trade/get_paid_gifts.php";
}
