package com.baidu.beautyhunting.model.json;

/**
 * Reply of the brand detail request: the id of the brand the name resolved to.
 */
public class BrandInfo extends JSONBase {
	public String brand_id;
}
