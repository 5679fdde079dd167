/*
 * Keeps the welcome guide's page dots and its background scroll in step with the pager's position.
 */
package com.baidu.beautyhunting;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeGuideActivity activity;

    GuidePageChangeListener(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        // This assumes exactly four pages and four dot views. The selected index gets the
        // highlighted dot and the others get the plain one.
        for (int j = 0; j < 4; j++) {
            if (j == i) {
                activity.pointViews[j].setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.piont_hl));
            } else {
                activity.pointViews[j].setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.piont));
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The background scrolls at two sevenths of the pager's pixel offset. For example, page 1
        // on a 700-pixel screen, 70 pixels in, gives (700+70)*2/7 = 220.
        activity.scrollView.scrollTo(
                (position * activity.screenWidth + positionOffsetPixels) * 2 / 7, 0);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
