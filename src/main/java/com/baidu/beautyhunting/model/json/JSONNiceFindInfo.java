/*
 * Discover-page response holding two JSONBanner lists and two JSONRec lists, and converting banner
 * entries into BannerItem objects for display.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.widget.BannerItem;

import java.util.ArrayList;

public class JSONNiceFindInfo extends JSONBase {
	public JSONBanner banner;
	public JSONBanner button;
	public JSONRec rec_brand;
	public JSONRec rec_tag;
	
	public JSONRec getRecBrand(){
		return rec_brand;
	}
	
	public ArrayList<BannerItem> getBannerInfo(){
		// The list is created first, so callers always get a non-null result, which is empty when
		// banner or its data is null.
		ArrayList<BannerItem> discoverBannerItem = new ArrayList<BannerItem>();
		if(this.banner != null && this.banner.data != null){
			int num = this.banner.data.size();
			for(int i = 0;i<num;i++){
				JSONBannerInfo info = this.banner.data.get(i);
				// Each entry maps to a BannerItem built from a null first argument, the picture
				// contsign, the boxed width and height, and the entry name, in list order.
				discoverBannerItem.add(new BannerItem(null,
						info.pic.contsign,
						Integer.valueOf(info.pic.width),
						Integer.valueOf(info.pic.height),
						info.name));
			}
			return discoverBannerItem;
		} else {
			return discoverBannerItem;
		}
	}
	
	

}
