/*
 * Holds the message folder base address, which message endpoints such as add-kiss extend.
 */
package com.baidu.beautyhunting;

public final class MessageUrls {
    static String messageBaseUrl = AppUrls.apiBaseUrl + "message/";
}
