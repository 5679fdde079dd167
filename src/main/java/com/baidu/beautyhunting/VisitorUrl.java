/*
 * Visitor fetch endpoint, appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class VisitorUrl {

    public static final String url = AppUrls.apiBaseUrl + "visitor/get.php";
}
