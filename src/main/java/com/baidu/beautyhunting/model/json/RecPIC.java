/*
 * Recommendation picture with a contsign and nullable width and height, owned by a JSONRecInfo.
 */
package com.baidu.beautyhunting.model.json;

public class RecPIC {
	final JSONRecInfo owner;
	public String contsign;
	public Integer width;
	public Integer height;
	
	public RecPIC(JSONRecInfo owner) {
		this.owner = owner;
	}
}
