/*
 * Picture record attached to a JSONBrandInfo, which the constructor stores as its owner.
 */
package com.baidu.beautyhunting.model.json;

public class BrandPIC {
	final JSONBrandInfo owner;
	public String c;
	public int w;
	public int h;
	
	public BrandPIC(JSONBrandInfo owner) {
		this.owner = owner;
	}
}
