/*
 * Holds two URLs under the private-message base: one for deleting chosen messages, one for
 * deleting all messages.
 */
package com.baidu.beautyhunting;

public final class DeletePmApi {
    // 服务器删除私信
    public final static String deletePmsUrl = PrivateMessageApi.privateMessageBaseUrl
        + "del_pms.php";
    public final static String deleteAllUrl = PrivateMessageApi.privateMessageBaseUrl
        + "deleteall.php";
}
