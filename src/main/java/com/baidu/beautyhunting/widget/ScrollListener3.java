/*
 * Two-method callback interface with argument-free onStart and onStop notifications.
 */
package com.baidu.beautyhunting.widget;

public interface ScrollListener3 {

    void onStart();

    void onStop();
}
