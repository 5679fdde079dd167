/*
 * Extends TopUserItem with a nickname, role and signature, and always passes 0 as the layout type.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONTopUserListItem;

public final class TopUserProfileItem extends TopUserItem {

	private String nickName;
	private String role;
	private String signature;

	/**
	 * widthPx becomes both the display width and the display height in the superclass.
	 */
	public TopUserProfileItem(JSONTopUserListItem item, int widthPx) {
		super(item, widthPx, 0);
		nickName = item.getNickName();
		role = item.getRole();
		signature = item.getSignature();
	}

	@Override
	public String getNickName() {
		return nickName;
	}

	public String getRole() {
		return role;
	}

	public String getSignature() {
		return signature;
	}
}
