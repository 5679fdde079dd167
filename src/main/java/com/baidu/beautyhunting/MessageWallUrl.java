/*
 * Message-wall fetch endpoint; WallMessageUrl holds the identical path.
 */
package com.baidu.beautyhunting;

public final class MessageWallUrl {

    public static final String url = AppUrls.apiBaseUrl + "message/get_wall.php";
}
