/*
 * Holds the URL that registers the user as enabled, under the private-message base.
 */
package com.baidu.beautyhunting;

public final class EnableApi {
    // 服务器登记用户在允许状态
    public final static String enableUrl = PrivateMessageApi.privateMessageBaseUrl + "enable.php";
}
