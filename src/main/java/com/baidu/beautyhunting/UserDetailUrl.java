/*
 * User-detail endpoint, appended to the UserBaseUrl prefix.
 */
package com.baidu.beautyhunting;

public final class UserDetailUrl {

    public static final String url = UserBaseUrl.baseUrl + "get_detail.php";
}
