/*
 * A picture reference made of a content sign plus width and height. All three are set by the
 * constructor, and this class has no setters to change them.
 */
package com.baidu.beautyhunting.model.json;

public class JSONPicItem {
	private String contsign;
	private Integer width, height;

	public JSONPicItem(String contsign, int width, int height){
		this.contsign = contsign;
		this.width = width;
		this.height = height;
	}
	
	public Integer getHeight() {
		return height;
	}

	public String getImgDiscript() {
		return contsign;
	}
	
	public Integer getWidth() {
		return width;
	}
}
