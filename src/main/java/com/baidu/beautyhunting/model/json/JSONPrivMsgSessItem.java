/*
 * One session entry that pairs its last private message with a user record; neither can be changed
 * here.
 */
package com.baidu.beautyhunting.model.json;

public class JSONPrivMsgSessItem extends FakeJsonDisplayItem {
	private JSONPrivMsgItem last_pm;
	private JSONPrivMsgUserItem user;

	public JSONPrivMsgItem get_msg() {
		return last_pm;
	}

	public JSONPrivMsgUserItem get_user() {
		return user;
	}
}
