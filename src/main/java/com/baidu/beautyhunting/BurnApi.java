/*
 * Holds the burn-chat endpoint URL under PrivateMessageApi's private-message base URL.
 */
package com.baidu.beautyhunting;

public final class BurnApi {
    // 焚毁聊天
    public final static String burnUrl = PrivateMessageApi.privateMessageBaseUrl + "burn.php";
}
