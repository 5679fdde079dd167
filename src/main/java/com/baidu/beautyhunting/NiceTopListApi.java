/*
 * Holds the top-list URL, built from AppUrls.apiBaseUrl plus toplist/get_nice_main.php.
 */
package com.baidu.beautyhunting;

public final class NiceTopListApi {
	// 美女榜
	public final static String niceTopListUrl = AppUrls.apiBaseUrl + "toplist/get_nice_main.php";
}
