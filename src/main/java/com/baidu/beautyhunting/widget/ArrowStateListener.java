package com.baidu.beautyhunting.widget;

/**
 * Listener type held by ArrowHorizontalScrollView. Declares no methods; the view only checks it.
 */
public interface ArrowStateListener {
}
