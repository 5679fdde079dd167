/*
 * Holds the URL of the add-to-blacklist endpoint under PrivateMessageApi's base URL.
 */
package com.baidu.beautyhunting;

public final class AddBlacklistApi {
    // 加入黑名单
    public final static String addBlacklistUrl = PrivateMessageApi.privateMessageBaseUrl
        + "add_blacklist.php";
}
