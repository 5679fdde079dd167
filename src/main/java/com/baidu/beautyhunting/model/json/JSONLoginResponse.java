/*
 * Login reply holding the user's profile fields as received. Most getters return them raw, but two
 * of them normalize the status and the existence flag.
 */
package com.baidu.beautyhunting.model.json;

public class JSONLoginResponse {
	private String uid;
	private String user_name;
	private String birth;
	private String sex;
	private String is_exist;
	private String desc;
	private String signature;
	private String create_time;
	private Integer ranking;
	private String qq;
	private String weibo;
	private String loc1;
	private String loc2;
	private String role;
	private Integer status;
	private String nick_name;
	private String head;

	public String getBirthday() {
		return birth;
	}

	public String getDesc() {
		return desc;
	}

	public String getGender() {
		return sex;
	}

	public String getHead() {
		return head;
	}

	public String getNickName() {
		return nick_name;
	}

	public String getQQ() {
		return qq;
	}

	public Integer getRanking() {
		return ranking;
	}

	public String getSignature() {
		return signature;
	}

	public int getStatus() {
		// A missing status reads as 0 instead of failing on unboxing.
		return status == null ? 0 : status.intValue();
	}

	public String getUid() {
		return uid;
	}

	public String getWeibo() {
		return weibo;
	}

	public boolean isUserExisted() {
		// Only the exact string "true" counts; "True", "1" or null all give false.
		return "true".equals(is_exist);
	}
}
