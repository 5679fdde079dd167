/*
 * Holds the endpoint addresses for brands a user has and brands a user wants, both under the API
 * base.
 */
package com.baidu.beautyhunting;

public final class BrandUrls {
    public final static String brandHaveUrl = AppUrls.apiBaseUrl
            + "brand/have.php";
    public final static String brandWantUrl = AppUrls.apiBaseUrl
            + "brand/want.php";
}
