/*
 * Top-list fetch endpoint, appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class TopListUrl {

    public static final String url = AppUrls.apiBaseUrl + "toplist/get2.php";
}
