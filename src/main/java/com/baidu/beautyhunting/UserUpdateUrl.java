/*
 * User update endpoint, appended to the UserBaseUrl prefix.
 */
package com.baidu.beautyhunting;

public final class UserUpdateUrl {

    public static final String url = UserBaseUrl.baseUrl + "update.php";
}
