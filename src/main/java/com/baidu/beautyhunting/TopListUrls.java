/*
 * Endpoints for the get_main2 and get_main3 lists, both appended to AppUrls.apiBaseUrl.
 */
package com.baidu.beautyhunting;

/**
 * 上磅2、3的列表的链接
 */
public final class TopListUrls {

    public static final String main2Url = AppUrls.apiBaseUrl + "toplist/get_main2.php";
    public static final String main3Url = AppUrls.apiBaseUrl + "toplist/get_main3.php";
}
