/*
 * Holds the brand message URL, built from AppUrls.apiBaseUrl plus brand/getmsg.php.
 */
package com.baidu.beautyhunting;

public final class BrandMessageApi {
	//获取品牌消息
	public final static String brandMessageUrl = AppUrls.apiBaseUrl + "brand/getmsg.php";
}
