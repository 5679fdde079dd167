/*
 * Gift-fetch endpoint, built by appending a path to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class GiftUrl {

    public static final String url = AppUrls.apiBaseUrl + "gift/get_gift2.php";
}
