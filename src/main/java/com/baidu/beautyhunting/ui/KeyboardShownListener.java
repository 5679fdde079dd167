/*
 * On the input widget's callback, queues ScrollToBottomTask on the fragment's handler 100 ms later
 * to pad the list and scroll it to its end.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.widget.ActionCallback;

final class KeyboardShownListener implements ActionCallback{
    final PrivmsgFragment owner;

    KeyboardShownListener(PrivmsgFragment fragment) {
        owner = fragment;
    }

	@Override
	public final void onAction() {
        owner.handler.postDelayed( 
                new ScrollToBottomTask( this ), 100 );
	}
}
