package com.baidu.beautyhunting.model.json;

/**
 * One region list entry: the list id, its request type and type, and the region's display name.
 */
public class JSONRegoinListItem extends FakeJsonDisplayItem {
	private String tlid;
	private String reqtype;
	private String type;
	private String nick_name;

	public String getTlid() {
		return tlid;
	}

	public String getReqType() {
		return reqtype;
	}

	public String getType() {
		return type;
	}

	@Override
	public String getNickName() {
		return nick_name;
	}
}
