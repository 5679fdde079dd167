package com.baidu.beautyhunting.model.json;

/**
 * Weibo account/get_uid reply: {"uid": ...}. A numeric uid is read as its decimal string.
 */
public class JSONSinaUid {
	public String uid;
}
