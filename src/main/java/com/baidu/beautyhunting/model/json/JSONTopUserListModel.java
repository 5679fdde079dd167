package com.baidu.beautyhunting.model.json;

/**
 * A page of a top user list; gift lists also name the gift type they rank by.
 */
public class JSONTopUserListModel extends JSONCollectionModel<JSONTopUserListItem> {
	private String gift_type;

	public String getGiftType() {
		return gift_type;
	}
}
