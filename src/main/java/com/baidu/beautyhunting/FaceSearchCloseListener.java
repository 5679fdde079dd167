/*
 * Click handler that closes the face-search screen by finishing its activity, whichever view was
 * clicked.
 */
package com.baidu.beautyhunting;

import android.view.View;

final class FaceSearchCloseListener implements View.OnClickListener {

    final FaceSearchActivity activity;

    FaceSearchCloseListener(FaceSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
