package com.baidu.beautyhunting.model.json;

/**
 * A brand tag's place on a photo: w and h are its position on the photo's pixel grid, b the
 * brand.
 */
public class COORDINATE {
	public JSONBrandInfo b;
	public Integer w;
	public Integer h;
}
