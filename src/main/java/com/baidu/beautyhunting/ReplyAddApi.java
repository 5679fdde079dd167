/*
 * Holds the URL for adding a comment reply: API base plus reply/add.php.
 */
package com.baidu.beautyhunting;

public final class ReplyAddApi {
    // 添加评论回复
    public static String replyAddUrl = AppUrls.apiBaseUrl + "reply/add.php";
}
