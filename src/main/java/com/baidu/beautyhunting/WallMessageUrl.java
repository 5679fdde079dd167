/*
 * Message-wall fetch endpoint, the same value as MessageWallUrl.url.
 */
package com.baidu.beautyhunting;

public final class WallMessageUrl {

    public static final String url = AppUrls.apiBaseUrl + "message/get_wall.php";
}
