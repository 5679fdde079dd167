/*
 * JSONBase response wrapping one JSONBrandInfo in its brandinfo field.
 */
package com.baidu.beautyhunting.model.json;

public class JSONNiceBrandDetialInfo extends JSONBase {
	public JSONBrandInfo brandinfo;
	
}
