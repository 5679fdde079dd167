/*
 * Holds the star/get endpoint address under the API base address.
 */
package com.baidu.beautyhunting;

public final class StarUrls {
    public static final String starGetUrl = AppUrls.apiBaseUrl
            + "star/get.php";
}
