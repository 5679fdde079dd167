/*
 * Shared user/ prefix that the user detail and update endpoints append to.
 */
package com.baidu.beautyhunting;

public final class UserBaseUrl {

    static final String baseUrl = AppUrls.apiBaseUrl + "user/";
}
