/*
 * Click handler that asks the user home fragment to open its page 2.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class ReceivedTabClickListener implements View.OnClickListener { final UserHomeFragment owner;

    ReceivedTabClickListener(UserHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Page 2 is passed straight to the fragment's openPage.
        this.owner.openPage(2);
    }
}
