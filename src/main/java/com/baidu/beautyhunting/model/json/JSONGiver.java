/*
 * Giver profile with uid, nick name, head and contribution and wealth figures, all kept as
 * nullable public fields.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiver {
	public String uid;
	public String nick_name;
	public String head;
	public Integer contribution_level;
	/**
	 * 贡献经验
	 */
	public Integer contribution_exp;
	/**
	 * 财富经验
	 */
	public Integer wealth;
	/**
	 * 财富等级
	 */
	public Integer wealth_level;

}
