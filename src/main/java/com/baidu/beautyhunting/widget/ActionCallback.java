/*
 * A single no-argument callback that implementers run when some action happens.
 */
package com.baidu.beautyhunting.widget;

public interface ActionCallback {
	void onAction();
}
