package com.baidu.beautyhunting.widget;

/**
 * Listener type held by BHorizontalScrollView. Declares no methods; the view only checks it.
 */
public interface ScrollListener2 {
}
