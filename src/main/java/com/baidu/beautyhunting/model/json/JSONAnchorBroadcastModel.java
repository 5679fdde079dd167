package com.baidu.beautyhunting.model.json;

/**
 * A page of an anchor's broadcast room: the messages, plus the anchor's head, nick name and online
 * state, and how often (in seconds) to poll again.
 */
public class JSONAnchorBroadcastModel extends JSONCollectionModel<JSONChatRoomListItem> {
	private String head;
	private String nick_name;
	private Integer online;
	private Integer refresh_interval;

	public String getAvatar() {
		return head;
	}

	public String getNickName() {
		return nick_name;
	}

	/**
	 * 0 when offline or missing.
	 */
	public int getOnlineState() {
		return online == null ? 0 : online.intValue();
	}

	/**
	 * Falls back to 3 seconds when missing, like JSONChatRoomListModel.
	 */
	public int getRefreshInterval() {
		return refresh_interval == null ? 3 : refresh_interval.intValue();
	}
}
