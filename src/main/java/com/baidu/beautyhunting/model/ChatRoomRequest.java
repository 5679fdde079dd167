/*
 * Builds a chat room poll: uid, the room id as anchor_id, the start id, the page size as reqno and
 * the last id go in the query, and the token is sent as a form field. The caller supplies the URL.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ChatRoomRequest extends Request
{
    final ChatRoomModel owner;

    public ChatRoomRequest(ChatRoomModel parent, ResponseListener listener,
            String roomId, String uid, String startId, int pageSize,
            String lastId, String requestUrl)
    {
		super(listener, parent.context, requestUrl);
		this.owner = parent;

		addQueryParam("uid", uid);
		addQueryParam("anchor_id", roomId);
		addQueryParam("startid", startId);
		addQueryParam("reqno", String.valueOf(pageSize));
		addQueryParam("lastid", lastId);
        addFormParam("token", IdentityManager.getInstance(parent.context)
            .getToken());

    }
}
