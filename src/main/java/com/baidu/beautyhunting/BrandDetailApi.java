/*
 * Holds the brand detail URL, appended to AppUrls.apiBaseUrl as brand/get_detail.php.
 */
package com.baidu.beautyhunting;

public final class BrandDetailApi {
	// 获取品牌信息
	public final static String brandDetailUrl = AppUrls.apiBaseUrl + "brand/get_detail.php";
}
