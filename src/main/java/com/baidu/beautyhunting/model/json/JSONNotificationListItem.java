/*
 * A reply item that carries its own image width, height and sign, in place of the parent's fixed
 * zero size.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNotificationListItem extends JSONPhotoReplyItem {
	private Integer width, height;
	private String image_contsign;

	@Override
	public int getHeight() {
		return height;
	}

	public String getMiniContSign(){
		return image_contsign;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
}
