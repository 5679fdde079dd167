/*
 * A count plus a list of JSONBannerInfo entries, held by JSONNiceFindInfo; its getBannerInfo reads
 * data from here.
 */
package com.baidu.beautyhunting.model.json;

import java.util.ArrayList;

public class JSONBanner{
	final JSONNiceFindInfo owner;
    public int datanum;
    public ArrayList<JSONBannerInfo> data;
	
    public JSONBanner(JSONNiceFindInfo owner) {
		this.owner = owner;
	}
   
}
