/*
 * Holds the package-private base URL that the private-message endpoint classes append script names
 * to.
 */
package com.baidu.beautyhunting;

public final class PrivateMessageApi {
    // 私信url
    static final String privateMessageBaseUrl = AppUrls.apiBaseUrl + "privatemessage/";

}
