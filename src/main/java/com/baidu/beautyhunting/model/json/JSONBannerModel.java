package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * Banner block of the find and rank pages: its entries and their count.
 */
public class JSONBannerModel {
	public int datanum;
	public ArrayList<JSONBannerInfo> data;
}
