/*
 * Holds the remove-from-blacklist URL under PrivateMessageApi's private-message base URL.
 */
package com.baidu.beautyhunting;

public final class DelBlacklistApi {
    // 移出黑名单
    public final static String delBlacklistUrl = PrivateMessageApi.privateMessageBaseUrl
        + "del_blacklist.php";
}
