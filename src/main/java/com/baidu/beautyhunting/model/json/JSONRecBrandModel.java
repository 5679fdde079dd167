package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * Recommended brands block of the find page: its entries and their count.
 */
public class JSONRecBrandModel {
	public int datanum;
	public ArrayList<JSONRecInfo> data;
}
