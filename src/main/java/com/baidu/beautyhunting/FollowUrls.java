/*
 * Holds the follow endpoints for adding, deleting and fetching follows, all under the API base
 * address.
 */
package com.baidu.beautyhunting;

public final class FollowUrls {
    public static final String followAddUrl = AppUrls.apiBaseUrl
            + "follow/add.php";
    public static final String followDeleteUrl = AppUrls.apiBaseUrl
            + "follow/delete.php";
    public static final String followGetUrl = AppUrls.apiBaseUrl
            + "follow/get.php";
}
