/*
 * Abstract JSONDisplayItem base that adds lmid and an integer type, exposed through getters for
 * subclasses.
 */
package com.baidu.beautyhunting.model.json;

public abstract class JSONMsgDisplayItem implements JSONDisplayItem {
	private String lmid;
	private Integer type;

	public String getLmid() {
		return lmid;
	}

	public Integer getType() {
		return type;
	}
}
