package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

/**
 * Reply of the brand search: status and desc, the number of brands found and the brands (id and
 * names). Its fields are read directly.
 */
public class JSONSearchBrandResultInfo {
	public int status;
	public String desc;
	public int datanum;
	public ArrayList<JSONSearchBrandItem> data;
}
