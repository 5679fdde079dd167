/*
 * Holds the private-message detail URL: AppUrls.apiBaseUrl plus message/get_detail.php.
 */
package com.baidu.beautyhunting;

public final class MessageDetailApi {
    // 私信详情
    public static String messageDetailUrl = AppUrls.apiBaseUrl + "message/get_detail.php";
}
