/*
 * Holds the add-kiss endpoint address, built on the message base address.
 */
package com.baidu.beautyhunting;

public final class KissUrls {
    public static final String addKissUrl = MessageUrls.messageBaseUrl
            + "add_kiss.php";
}
