/*
 * Builds the request for one page of an anchor's chat room list. anchor_id comes from s, uid from
 * s1, startid from s2, lastid from s3 and reqno from i. The stored login token goes as a form
 * field rather than in the query.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.ChatUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ListRequest extends Request
{

    final ChatRoomListModel owner;

    public ListRequest(ChatRoomListModel chatroomlistmodel, ResponseListener responselistener, String s, String s1, String s2, int i, 
            String s3)
    {
        super(responselistener, chatroomlistmodel.context, ChatUrls.anchorChattingListUrl);
        owner = chatroomlistmodel;
        addQueryParam("uid", s1);
        addQueryParam("anchor_id", s);
        addQueryParam("startid", s2);
        addQueryParam("reqno", String.valueOf(i));
        addQueryParam("lastid", s3);
        addFormParam("token", IdentityManager.getInstance(chatroomlistmodel.context).getToken());
    }
}
