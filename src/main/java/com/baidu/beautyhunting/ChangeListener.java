/*
 * Callback with no arguments that AppStateManager calls for each notification on its channel.
 */
package com.baidu.beautyhunting;

public interface ChangeListener {
	void onChanged();
}
