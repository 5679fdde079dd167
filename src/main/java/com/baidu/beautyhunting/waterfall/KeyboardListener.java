/*
 * Callbacks ChatContainer fires when its height shrinks or grows sharply.
 */
package com.baidu.beautyhunting.waterfall;

public interface KeyboardListener
{
    public void onKeyboardShown();
    public void onKeyboardHidden();
}
