/*
 * Holds the notification count URL: the notification base URL plus get_count.php.
 */
package com.baidu.beautyhunting;

public final class NotificationCountApi {
    // 通知数量
    public final static String notificationCountUrl = NotificationApi.notificationUrl
        + "get_count.php";
}
