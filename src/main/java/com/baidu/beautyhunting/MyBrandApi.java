/*
 * Holds the my-brand URL, built from AppUrls.apiBaseUrl plus brand/getmybrand.php.
 */
package com.baidu.beautyhunting;

public final class MyBrandApi {
	//我的品牌
	public final static String myBrandUrl = AppUrls.apiBaseUrl + "brand/getmybrand.php";
}
