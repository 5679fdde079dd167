/*
 * Supplies the welcome guide's prebuilt page views to the pager. It adds and removes the same view
 * objects rather than creating new ones.
 */
package com.baidu.beautyhunting;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {
    private View[] pages;
    final WelcomeGuideActivity activity;

    public GuidePagerAdapter(WelcomeGuideActivity activity,
                             View[] pageViews) {
        this.activity = activity;

        pages = pageViews;
    }

    @Override
    public int getCount() {
        // A null page array yields an empty pager instead of a failure.
        if (pages == null)
            return 0;

        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, and isViewFromObject relies on that through
        // an identity comparison.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView(pages[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
