/*
 * Holds the notification base URL that NotificationCountApi extends with get_count.php.
 */
package com.baidu.beautyhunting;

public final class NotificationApi {
    public final static String notificationUrl = AppUrls.apiBaseUrl + "notification/";
}
