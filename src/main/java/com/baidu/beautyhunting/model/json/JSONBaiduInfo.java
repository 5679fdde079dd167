package com.baidu.beautyhunting.model.json;

/**
 * Baidu passport users/getLoggedInUser reply: {"uid": ..., "uname": ...}.
 */
public class JSONBaiduInfo {
	private String uid;
	private String uname;

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}
}
