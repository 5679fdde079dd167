package com.baidu.beautyhunting.model.json;

/**
 * One user found by the user search: the user fields plus the follow flag, the visitor count and
 * the real-name and star marks (each set only by the value 1).
 */
public class JSONSearchDataItem extends JSONUserItem {
	private Integer followed;
	private Integer visitor_count;
	private Integer is_realname;
	private Integer is_star;

	public Integer getFollowed() {
		return followed;
	}

	public Integer getVisitorCount() {
		return visitor_count;
	}

	public boolean isRealName() {
		return is_realname != null && is_realname.intValue() == 1;
	}

	public boolean isStar() {
		return is_star != null && is_star.intValue() == 1;
	}
}
