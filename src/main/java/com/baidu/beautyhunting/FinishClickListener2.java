package com.baidu.beautyhunting;

import android.view.View;

/**
 * Closes the recommendation screen when its back button is tapped.
 */
final class FinishClickListener2 implements View.OnClickListener {

    final RecommendationActivity activity;

    FinishClickListener2(RecommendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
