/*
 * Holds the brand search URL, built from AppUrls.apiBaseUrl plus brand/search.php.
 */
package com.baidu.beautyhunting;

public final class BrandSearchApi {
	//品牌搜索
	public final static String brandSearchUrl = AppUrls.apiBaseUrl + "brand/search.php";
}
