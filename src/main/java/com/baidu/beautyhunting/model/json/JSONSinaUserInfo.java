package com.baidu.beautyhunting.model.json;

/**
 * The fields of a Weibo user (users/show reply, or an entry of a user list) that the app reads.
 * gender is "m", "f" or "n".
 */
public class JSONSinaUserInfo {
	public String id;
	public String screen_name;
	public String gender;
	public String profile_image_url;
}
