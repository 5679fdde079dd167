package com.baidu.beautyhunting.model.json;

/**
 * Reply of the rose (or vote) balance request: how many remain and a prompt to show.
 */
public class JSONRoseRemain extends JSONBase {
	private Integer remain;
	private String prompt;

	public Integer getRemain() {
		return remain;
	}

	public String getPrompt() {
		return prompt;
	}
}
