/*
 * Banner picture record holding a contsign plus width and height, linked to the JSONBannerInfo
 * that owns it.
 */
package com.baidu.beautyhunting.model.json;

public class BannerPIC {
	public String contsign;
	public int width;
	public int height;
	
	final JSONBannerInfo owner;
	
	public BannerPIC(JSONBannerInfo owner) {
		this.owner = owner;
	}
}
