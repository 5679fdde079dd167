package com.baidu.beautyhunting.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * One brand icon; its contsign comes under "c", like the icons of JSONBrandInfo.
 */
public class ICON_M {
	@SerializedName("c")
	public String imageId;
}
