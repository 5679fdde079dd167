/*
 * Head-image update endpoint, appended to the UserBaseUrl prefix.
 */
package com.baidu.beautyhunting;

public final class UserHeadUpdateUrl {

    public static final String url = UserBaseUrl.baseUrl + "update_head.php";
}
