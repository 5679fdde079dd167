/*
 * Polls a chat room's messages into a BottomPagedList of ChatMessageItem using incremental
 * refresh. createRequest picks the live-room URL or the chatting-list URL by anchor mode and sends
 * the room, uid, paging and last-id values. parseModel reads the reply and also records the
 * refresh interval, the online-count text and any gift items, which the getters then expose.
 * setRoomId resets the list whenever the room changes.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.ChatUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONChatRoomListItem;
import com.baidu.beautyhunting.model.json.JSONChatRoomListModel;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

import java.util.ArrayList;

public class ChatRoomModel extends BaseListModel
{
    public static final String TAG = ChatRoomModel.class.getSimpleName();

    private String roomId;

    private String onlineInfo;

    /**
     * Seconds between polls; getRefreshInterval returns milliseconds, so the default of 3 gives
     * 3000.
     */
    private int refreshInterval = 3;

    private int giftNum = 0;
    private ArrayList<JSONChatRoomListItem> giftItems;

    private boolean anchorMode;

    public ChatRoomModel(Context context, Handler callback, boolean anchor)
    {
        super(context, callback, LoadMode.RefreshInc);
        anchorMode = anchor;
        dataList = new BottomPagedList<ChatMessageItem>();
    }

    @Override
    public final Request createRequest(ResponseListener listener, long loadMode)
    {
        String reqUrl = anchorMode ? ChatUrls.liveroomChatUrl : ChatUrls.chattingListUrl;
        // Builds a request on every call, with no check on the callback or the listener.
        return new ChatRoomRequest(this, listener, roomId, IdentityManager
            .getInstance(context).getUid(), getNextId(), getPageSize(),
            dataList.getLastId(), reqUrl);
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int index)
    {
        JSONChatRoomListItem item = (JSONChatRoomListItem) jsonItem;

        return new ChatMessageItem(item);
    }

    public final int getRefreshInterval()
    {
        return refreshInterval * 1000;
    }

    public final boolean setRoomId(String roomId)
    {
        boolean roomChanged = false;

        // TextUtils.equals treats two nulls as equal, so setting the same id again, or null twice,
        // keeps the loaded messages.
        if (!TextUtils.equals(this.roomId, roomId))
        {
            reset();
            roomChanged = true;
        }

        this.roomId = roomId;

        return roomChanged;
    }

    @Override
    public final JSONCollectionModel<JSONChatRoomListItem> parseModel(String jsonStr)
    {
        // the list is read from "msgbody" instead of "data"
        jsonStr = jsonStr.replaceFirst("data", "msgbody");
        // replaceFirst renames only the first occurrence of the text in the raw string, wherever
        // it appears.
        JSONChatRoomListModel jsonModel = JsonUtils.fromJson(jsonStr,
                JSONChatRoomListModel.class);

        // Cleared on every parse, so a failed parse leaves an empty string.
        onlineInfo = "";
        if (jsonModel != null)
        {
            refreshInterval = jsonModel.getRefreshInterval();

            onlineInfo = context.getString(R.string.video_anchor_vistor_formatter,
                    jsonModel.getCurrentOnline(), jsonModel.getLimit());

            // Intervals below 2 seconds are raised to 2, so a reply of 1 polls every 2000 ms.
            if (refreshInterval < 2)
            {
                refreshInterval = 2;
            }
            giftNum = jsonModel.getGiftNum();
            // When giftNum is 0 or less, giftItems keeps whatever the last positive count filled
            // in.
            if (giftNum > 0)
            {
                giftItems = new ArrayList<JSONChatRoomListItem>();
                for (int i = 0; i < giftNum; ++i)
                {
                    giftItems.add(jsonModel.getGiftItem(i));
                }
            }
        }

        return jsonModel;
    }

    public final Integer getGiftNum()
    {
        return giftNum;
    }

    public final String getOnlineInfo()
    {
        return onlineInfo;
    }

    public final JSONChatRoomListItem getFirstGiftItem()
    {
        return (giftItems != null && giftItems.size() > 0) ? giftItems.get(0)
                : null;
    }
}
