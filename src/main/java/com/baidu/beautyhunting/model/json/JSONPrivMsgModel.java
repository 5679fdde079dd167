package com.baidu.beautyhunting.model.json;

import android.text.TextUtils;

import java.util.ArrayList;

public class JSONPrivMsgModel {
	private static final String TAG = JSONPrivMsgModel.class.getSimpleName();
	private ArrayList<JSONPrivMsgItem> data;
	private Integer status, return_num, update_count;
	private ArrayList<JSONPrivMsgUserItem> user;

	public int getItemSize() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Returns null only for an absent or empty list; any other out-of-range idx throws.
	 */
	public JSONPrivMsgItem getListItem(int idx) {
		return data == null || data.size() == 0 ? null : data.get(idx);
	}

	public Integer getReturnNum() {
		return return_num;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getUpdateCount() {
		return update_count;
	}

	/**
	 * Get the specified user info according to the uid passed over. If not
	 * found, get the first one.
	 */
	public JSONPrivMsgUserItem getUserByUid(String uid) {
		// Falls back to the first user when no uid matches. A null uid matches only a user whose
		// uid is null.
		if (user == null || user.size() == 0)
			return null;
		
		for (int i = 0; i < user.size(); i++) {
			if (TextUtils.equals(uid, user.get(i).get_uid()))
				return user.get(i);
		}
		
		return user.get(0);
	}

	/**
	 * Reads the second entry; returns null when the list holds fewer than two users.
	 */
	public JSONPrivMsgUserItem getUserTo() {
		return user == null || user.size() < 2 ? null : user.get(1);
	}
}
