/*
 * Holds two URLs under the private-message base: one for a single message's content and one for
 * message info lists.
 */
package com.baidu.beautyhunting;

public final class GetPmApi {
    // 服务器返回具体的私信内容
    public final static String getPmUrl = PrivateMessageApi.privateMessageBaseUrl + "get_pm.php";
    public final static String getPmInfosUrl = PrivateMessageApi.privateMessageBaseUrl
        + "get_pm_infos.php";
}
