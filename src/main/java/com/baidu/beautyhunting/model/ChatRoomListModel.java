/*
 * Keeps a bottom-paged list of chat messages for one keyword and loads it in LoadMode.RefreshInc.
 * Each parsed reply also updates the online flag, the poll interval, the avatar and the nickname,
 * and createItem wraps each JSON entry in a ChatMessageItem. When setKeyword changes the keyword
 * it resets the model, so the next request starts from scratch. The copy constructor lets a new
 * model continue from an existing one's items and settings.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.model.json.JSONAnchorBroadcastModel;
import com.baidu.beautyhunting.model.json.JSONChatRoomListItem;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.CacheFiles;
import com.baidu.beautyhunting.util.JsonUtils;

import java.util.ArrayList;

public final class ChatRoomListModel extends BaseListModel {

	/**
	 * Poll interval in seconds, replaced by each parsed reply.
	 */
	private int refreshInterval = 3;		// second
	private String avatar;
	private String nickName;
	private String keyword;
	private boolean online = false;
	
	public ChatRoomListModel(Context context, Handler messageQueue) {
		super(context, messageQueue, LoadMode.RefreshInc);
		dataList = new BottomPagedList<ChatMessageItem>();
	}
	
	/**
	 * Copies the count, items, avatar, keyword, nickname and interval of the other model. online
	 * is not copied and starts false until the next parsed reply.
	 */
	public ChatRoomListModel(ChatRoomListModel model, Context cxt, Handler messageQueue) {
		super(cxt, messageQueue, LoadMode.RefreshInc, model.getCount());
		dataList = new BottomPagedList<ChatMessageItem>(model.dataList);
		avatar = model.avatar;
		keyword = model.keyword;
		nickName = model.nickName;
		refreshInterval = model.refreshInterval;
	}
	
	/**
	 * Converts seconds to milliseconds; for example, the default 3 gives 3000.
	 */
	public int getRefreshIntervalMs() {
		return refreshInterval * 1000;
	}
	
	@Override
	public final Request createRequest(ResponseListener listener, long timeoutMillis) {
    	IdentityManager identityManager = IdentityManager.getInstance(context);
		// Sends both the paging id from getNextId and the list's last id, together with the
		// keyword and the uid.
		return new ListRequest(this, listener, keyword, identityManager.getUid(),
				getNextId(), getPageSize(), dataList.getLastId());
	}

	@Override
	public final DisplayItem createItem(JSONDisplayItem jsonItem, int position) {
		JSONChatRoomListItem item = (JSONChatRoomListItem)jsonItem;
		ChatMessageItem listItem = new ChatMessageItem(item);
		return listItem;
	}

	/**
	 * Scans from the position of from, or from index 0 when from is null, for the first item of
	 * type 4 whose extra string is non-empty and not yet cached by CacheFiles. from itself is
	 * checked as well, so it is returned again if it still matches.
	 */
	public ChatMessageItem findNotInstalledItem(Context cxt, ChatMessageItem from) {
		ArrayList<ChatMessageItem> cols = dataList.getCollectionItems();
		if (cols == null || cols.size() == 0)
				return null;

		int start = 0;

		if (from != null) {
			start = cols.indexOf(from);
		}

		// indexOf gives -1 when from is not in the list, so the scan falls back to the start.
		if (-1 == start)
			start = 0;

		for (int i = start; i < cols.size(); i++) {
			ChatMessageItem item = cols.get(i);
			if (4 == item.getType()
					&& !TextUtils.isEmpty(item.getExtra())
					&& !CacheFiles.isCached(cxt, item.getExtra())) {
				return item;
			}
		}

		return null;
	}
	
	public void addPendingItem(ChatMessageItem item) {
		dataList.insertPendingItem(item);
	}
	
	public final String getAvatar() {
		return avatar;
	}
	
	public final boolean setKeyword(String keyword2) {
		// return true when keyword changes.
		boolean ret = false;
		
		// TextUtils.equals treats two nulls as equal. reset() runs before the new keyword is
		// stored, and the keyword is stored even when it has not changed.
		if (!TextUtils.equals(keyword, keyword2)) {
			reset();
			ret = true;
		}
		
		keyword = keyword2;
		return ret;
		
	}
	
	@Override
	public final JSONCollectionModel<JSONChatRoomListItem> parseModel(String result) {
		JSONAnchorBroadcastModel model = JsonUtils.fromJson(result, JSONAnchorBroadcastModel.class);
		
		// A null parse leaves online, interval, avatar and nickname unchanged and passes null on
		// to the caller.
		if (model != null) {
			// Any non-zero online state counts as online.
			online = (model.getOnlineState() == 0) ? false : true;
			refreshInterval = model.getRefreshInterval();
			avatar = model.getAvatar();
			nickName = model.getNickName();
			// Clamps to a 2-second minimum, so a reply of 0 or 1 still gives
			// getRefreshIntervalMs() = 2000.
			if (refreshInterval < 2)
				refreshInterval = 2;
		}
		return model;
	}

	public final boolean isOnline() {
		return online;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final String getNickName() {
		return nickName;
	}

	/**
	 * Sets status 2 on each item of type 3 or 4 that reports isSpecial. It returns true if at
	 * least one item was changed, so the caller can tell whether anything differs.
	 */
	public final boolean refreshItemStates() {
		boolean ret = false;
		for (int i = 0; i < getCount(); i++) {
			ChatMessageItem item = (ChatMessageItem) getItem(i);
			int type = item.getType();
			if (type == 4 || type == 3) {
				if (item.isSpecial()) {
					ret = true;
					item.setStatus(2);
				}
			}
		}

		return ret;
	}
}
