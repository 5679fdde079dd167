/*
 * One banner entry with labels, name and a BannerPIC; JSONNiceFindInfo.getBannerInfo turns the
 * name and picture into a BannerItem.
 */
package com.baidu.beautyhunting.model.json;

public class JSONBannerInfo{
	
	final JSONBanner owner;
    public String reqtype;
    public String type;
    public String name;
    public BannerPIC pic;
    public int return_num;
	
    public JSONBannerInfo(JSONBanner owner) {
		this.owner = owner;
	}
   
}
