/*
 * Holds the brand-adding endpoint address under the API base address.
 */
package com.baidu.beautyhunting;

public final class BrandAddUrls {
    public static final String brandAddUrl = AppUrls.apiBaseUrl
            + "brand/add.php";
}
