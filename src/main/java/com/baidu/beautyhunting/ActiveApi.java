/*
 * Holds the URL of the private-message activate endpoint, built on PrivateMessageApi's base.
 */
package com.baidu.beautyhunting;

public final class ActiveApi {
    // 私信激活
    public final static String activeUrl = PrivateMessageApi.privateMessageBaseUrl + "active.php";
}
