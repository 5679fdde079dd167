/*
 * Holds the URL that returns the user's blacklist, under the private-message base.
 */
package com.baidu.beautyhunting;

public final class GetBlacklistApi {
    // 服务器返回该用户的黑名单
    public final static String getBlacklistUrl = PrivateMessageApi.privateMessageBaseUrl
        + "get_blacklist.php";
}
