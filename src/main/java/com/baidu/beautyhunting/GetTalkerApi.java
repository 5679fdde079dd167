/*
 * Holds the URL returning the user's chat partner list, under the private-message base.
 */
package com.baidu.beautyhunting;

public final class GetTalkerApi {
    // 服务器取得与用户的聊天对象列表
    public final static String getTalkerUrl = PrivateMessageApi.privateMessageBaseUrl
        + "get_talker.php";
}
