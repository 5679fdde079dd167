/*
 * Holds the reply list URL, built from AppUrls.apiBaseUrl plus reply/get.php.
 */
package com.baidu.beautyhunting;

public final class ReplyListApi {
    public static String replyListUrl = AppUrls.apiBaseUrl + "reply/get.php";
}
