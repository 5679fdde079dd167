package com.baidu.beautyhunting.model.json;

/**
 * Error body of the Weibo API, e.g. {"error":"...","error_code":20019,"request":"..."}.
 */
public class JSONSinaError {
	private String error_code;

	public String getError_code() {
		return error_code;
	}
}
