package com.baidu.beautyhunting.widget;

/**
 * Listener type held by SwitchBar. Declares no methods.
 */
public interface SwitchListener {
}
