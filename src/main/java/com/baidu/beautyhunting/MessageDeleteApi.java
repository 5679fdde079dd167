/*
 * Holds the private-message delete URL: AppUrls.apiBaseUrl plus message/delete.php.
 */
package com.baidu.beautyhunting;

public final class MessageDeleteApi {
    // 私信删除
    public static String messageDeleteUrl = AppUrls.apiBaseUrl + "message/delete.php";

}
