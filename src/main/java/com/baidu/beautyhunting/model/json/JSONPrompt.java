/*
 * A base response extended with a single text field, which getData returns.
 */
package com.baidu.beautyhunting.model.json;

public class JSONPrompt extends JSONBase{
	String data;

	public String getData() {
		return data;
	}
}
