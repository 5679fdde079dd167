package com.baidu.beautyhunting.model.json;

/**
 * One recommended user: the user fields plus the real-name mark (set only by the value 1).
 */
public class JSONRecommendUserItem extends JSONUserItem {
	private Integer is_realname;

	public boolean isRealName() {
		return is_realname != null && is_realname.intValue() == 1;
	}
}
