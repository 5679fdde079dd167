/*
 * Collects the chatroom and live-room endpoint addresses. Each one appends a script path to the
 * API base address, so changing the base moves all of them together.
 */
package com.baidu.beautyhunting;

public final class ChatUrls {
    /**
     * The chatroom folder endpoints cover chatting lists, adding, uploading, system sends and
     * dedouce.
     */
    public static final String anchorChattingListUrl = AppUrls.apiBaseUrl
            + "chatroom/get_anchor_chatting_list.php";
    public static final String chattingListUrl = AppUrls.apiBaseUrl
            + "chatroom/get_chatting_list.php";
    public static final String chatroomAddUrl = AppUrls.apiBaseUrl
            + "chatroom/add.php";
    public static final String chatroomUploadUrl = AppUrls.apiBaseUrl
            + "chatroom/upload.php";
    public static final String chatroomSysSendUrl = AppUrls.apiBaseUrl
            + "chatroom/sys_send.php";
    public static final String chatroomDedouceUrl = AppUrls.apiBaseUrl
            + "chatroom/dedouce.php";
    /**
     * The live-room endpoints share the same base but sit under the liveroom folder: chat, system
     * send, add message and playback.
     */
    public static final String liveroomChatUrl = AppUrls.apiBaseUrl
            + "liveroom/get_chat.php";
    public static final String liveroomSysSendUrl = AppUrls.apiBaseUrl
            + "liveroom/sys_send.php";
    public static final String liveroomAddMessageUrl = AppUrls.apiBaseUrl
            + "liveroom/add_message.php";
    public static final String liveroomPlaybackUrl = AppUrls.apiBaseUrl
            + "liveroom/get_playback_url.php";
}
