/*
 * Devote list collection carrying a diamond-enable tag, a diamond price and the viewer's own
 * JSONDevoteViewer entry, each returned raw and possibly null.
 */
package com.baidu.beautyhunting.model.json;

public class JSONGiftListDevoteModel extends JSONCollectionModel<JSONDevoteItem> {
	private Integer gfdiamond_enabled;
	private Float diamond_price;
	private JSONDevoteViewer observer_info;
	
	public Integer getDiamondEnableTag(){
		return gfdiamond_enabled;
	}
	
	public Float getDiamondPrice(){
		return diamond_price;
	}
	
	public JSONDevoteViewer getMyDevote(){
		return observer_info;
	}
}
