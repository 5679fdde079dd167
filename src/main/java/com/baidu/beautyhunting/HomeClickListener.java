/*
 * Click handler that forwards every click to the activity's onHomeClicked, whichever view was
 * clicked.
 */
package com.baidu.beautyhunting;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {

    final BeautyHunting hunting;

    HomeClickListener(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    public final void onClick(View v) {
        hunting.onHomeClicked();
    }

}
