/*
 * Holds one picture's description and size for a SquareItem. A missing width or height becomes 0,
 * and SquareItem's ratio matching skips such pictures.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONPicItem;

final class SquarePic {

	final SquareItem owner;
	String description;
	int width, height;

	public SquarePic(SquareItem item, JSONPicItem jsonPic) {
		owner = item;
		description = jsonPic.getImgDiscript();
		width = (jsonPic.getWidth() == null ? 0 : jsonPic.getWidth());
		height = (jsonPic.getHeight() == null ? 0 : jsonPic.getHeight()); 
	}
}
