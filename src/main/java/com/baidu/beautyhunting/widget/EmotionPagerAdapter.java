/*
 * Pages through the input's prebuilt page views. The count comes from input.pages, instantiateItem
 * adds the page at a position to the ViewPager and returns that view as its key, and destroyItem
 * removes it again. Changing the pages list needs notifyDataSetChanged to keep the pager
 * consistent.
 */
package com.baidu.beautyhunting.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class EmotionPagerAdapter extends PagerAdapter {
	final EmotionInput input;
	EmotionPagerAdapter(EmotionInput input) {
		this.input = input;
	}
	@Override
	public final int getCount() {
		return input.pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(input.pages.get(position));
		return input.pages.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(input.pages
				.get(position));
	}

	@Override
	public final boolean isViewFromObject(View container, Object obj) {
		return container == obj;
	}
}
