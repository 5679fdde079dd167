/*
 * Holds two URLs on the API base: the notification list and reply deletion.
 */
package com.baidu.beautyhunting;

public final class NotificationListApi {
    // 消息列表
    public final static String notificationListUrl = AppUrls.apiBaseUrl + "notification/get.php";

    // 回复删除
    public final static String replyDeleteUrl = AppUrls.apiBaseUrl + "reply/delete.php";
}
