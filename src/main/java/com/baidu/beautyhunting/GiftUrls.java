/*
 * Holds the get_gift2 endpoint address under the API base address.
 */
package com.baidu.beautyhunting;

public final class GiftUrls {
    public static final String gift2Url = AppUrls.apiBaseUrl
            + "gift/get_gift2.php";
}
