/*
 * Runs 100 ms after the keyboard callback. It pads the list's bottom by the input widget's current
 * height, or zero when the widget is absent, then selects the last adapter row so the newest
 * message sits above the input.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ListView;

final class ScrollToBottomTask implements Runnable{
    final KeyboardShownListener owner;

    ScrollToBottomTask(KeyboardShownListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        int paddingHeight = 0;
        if ( owner.owner.emotionInput != null ) {
            paddingHeight = owner.owner.emotionInput.getHeight();
        }
        owner.owner.refreshList.k().setPadding( 0, 0, 0, paddingHeight );
        owner.owner.refreshList.k().setSelection( owner.owner.adapter.getCount() - 1 );
    }
}
