/*
 * Single-method callback that receives one String result.
 */
package com.baidu.beautyhunting;

public interface StringCallback {
	void onResult(String result);
}
