/*
 * Holds the request parameter names content, touid and torid for sending messages.
 */
package com.baidu.beautyhunting;

public final class MessageParamKeys {
    public static String contentKey = "content";
    public static String toUidKey = "touid";
    public static String toRidKey = "torid";

}
