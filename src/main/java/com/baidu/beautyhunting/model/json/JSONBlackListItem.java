package com.baidu.beautyhunting.model.json;

/**
 * One blocked user, as the "user" object of a blacklist entry.
 */
public class JSONBlackListItem extends FakeJsonDisplayItem {
	private JSONFollowedGoddess user;

	public JSONFollowedGoddess getUser() {
		return user;
	}
}
