/*
 * Holds the login2 endpoint address under the API base address.
 */
package com.baidu.beautyhunting;

public final class LoginUrls {
    public final static String loginUrl = AppUrls.apiBaseUrl
            + "user/login2.php";
}
