/*
 * Holds the misc folder base address shared by the misc endpoint classes.
 */
package com.baidu.beautyhunting;

public final class MiscUrls {
    static final String miscBaseUrl = AppUrls.apiBaseUrl + "misc/";
}
