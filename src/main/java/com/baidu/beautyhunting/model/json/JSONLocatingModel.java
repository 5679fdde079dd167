/*
 * JSONBase response carrying a province id and a province name.
 */
package com.baidu.beautyhunting.model.json;

public class JSONLocatingModel extends JSONBase {

	public Integer pid;
	public String provincename;
}
