package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * A page of Weibo users with the cursor of the next page (0 when there is none).
 */
public class JSONSinaUsers {
	public ArrayList<JSONSinaUserInfo> users = new ArrayList<JSONSinaUserInfo>();
	public int next_cursor;
}
