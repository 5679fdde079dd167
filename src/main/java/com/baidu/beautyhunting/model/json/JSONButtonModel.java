package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * Button block of the find page: its entries and their count.
 */
public class JSONButtonModel {
	public int datanum;
	public ArrayList<JSONBannerInfo> data;
}
