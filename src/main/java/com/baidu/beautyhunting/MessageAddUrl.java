/*
 * Endpoint for adding a message, appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class MessageAddUrl {

    public static final String url = AppUrls.apiBaseUrl + "message/add.php";
}
