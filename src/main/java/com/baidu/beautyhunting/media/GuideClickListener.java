/*
 * Closes the first-time tag guide on tap after setting the tag-guide flag to 1 through
 * PreferenceStore, whose getInstance is called first with the application context.
 */
package com.baidu.beautyhunting.media;

import android.view.View;

import com.baidu.beautyhunting.PreferenceStore;

final class GuideClickListener implements View.OnClickListener {
    final TagGuide guide;

    GuideClickListener(final TagGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.getInstance(guide.getApplicationContext());
        PreferenceStore.setTagGuideExtFlag(1);
        guide.finish();
    }
}
