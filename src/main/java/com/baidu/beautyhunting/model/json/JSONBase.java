package com.baidu.beautyhunting.model.json;

/**
 * Status and description that every server reply carries; status 0 is success.
 */
public class JSONBase {
	private Integer status;
	private String desc;

	public Integer getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}
}
