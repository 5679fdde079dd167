/*
 * Holds the URL for adding a private message, under PrivateMessageApi's base URL.
 */
package com.baidu.beautyhunting;

public final class AddPmApi {
    // 服务器添加私信
    public final static String addPmUrl = PrivateMessageApi.privateMessageBaseUrl + "add_pm.php";
}
