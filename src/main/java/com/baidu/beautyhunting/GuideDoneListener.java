/*
 * Ends the welcome guide. It records that the home guide was shown, starts the main screen in a
 * new task and closes the guide.
 */
package com.baidu.beautyhunting;

import android.content.Intent;
import android.view.View;

final class GuideDoneListener implements View.OnClickListener {
    final WelcomeGuideActivity activity;

    GuideDoneListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This initializes the preference singleton, so the static setter below has a preferences
        // object to write to.
        PreferenceStore.getInstance(activity.getApplicationContext());
        PreferenceStore.setHomeGuideShown();

        Intent i = new Intent(activity.getApplicationContext(),
                BeautyHunting.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        activity.finish();
    }
}
