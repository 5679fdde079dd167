package com.baidu.beautyhunting.model.json;

/**
 * One entry of the Weibo user search suggestions; only its uid is read.
 */
public class JSONSinaSearchUser {
	public String uid;
}
