/*
 * Search and recommend endpoints, both appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

public final class SearchUrls {

    public static final String searchUrl = AppUrls.apiBaseUrl + "misc/search.php";
    public static final String recommendUrl = AppUrls.apiBaseUrl + "misc/recommend.php";
}
