/*
 * A user profile record attached to private messages. Every field except pmi_enable is a string
 * returned unchanged, and only the avatar sign can be replaced.
 */
package com.baidu.beautyhunting.model.json;

public class JSONPrivMsgUserItem {
	private String uid, role, user_name, sex, birth, nick_name,
	loc1, loc2, create_time, ranking, signature, head, status, qq,
	weibo, imei, login_from;

	private Integer pmi_enable;

	public String get_create_time() {
		return create_time;
	}

	public String get_head() {
		return head;
	}

	public String get_imei() {
		return imei;
	}

	public String get_loc1() {
		return loc1;
	}

	public String get_loc2() {
		return loc2;
	}

	public String get_login_from() {
		return login_from;
	}

	public String get_nick_name() {
		return nick_name;
	}

	public boolean get_pmi_enable() {
		// Only the exact value 1 gives true; null, 0 or any other number gives false.
		return pmi_enable != null && 1 == pmi_enable;
	}

	public String get_qq() {
		return qq;
	}

	public String get_ranking() {
		return ranking;
	}

	public String get_role() {
		return role;
	}

	public String get_sex() {
		return sex;
	}

	public String get_signature() {
		return signature;
	}

	public String get_status() {
		return status;
	}

	public String get_uid() {
		return uid;
	}

	public String get_user_name() {
		return user_name;
	}

	public String get_weibo() {
		return weibo;
	}

	/**
	 * This is the only setter, so head is the one field that can differ from the value it was
	 * filled with.
	 */
	public void set_head(String head) {
		this.head = head;
	}
}
