/*
 * Holds the URL that registers the user as disabled, under the private-message base.
 */
package com.baidu.beautyhunting;

public final class DisableApi {
    // 服务器登记用户在禁用状态
    public final static String disableUrl = PrivateMessageApi.privateMessageBaseUrl
        + "disable.php";
}
