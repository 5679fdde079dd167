/*
 * ViewPager for the banner. Once it starts intercepting a drag, it stops the ScrollView and
 * SlidingMenu in its public fields, when assigned, from stealing the gesture. It exposes a hit
 * rect through a() and ignores paging when it holds fewer than two real banners.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.slidingmenu.lib.SlidingMenu;

public class BannerViewPager extends ViewPager implements com.slidingmenu.lib.k
{
	private Rect hitRect = new Rect();
	public ScrollView scrollView;
	public SlidingMenu slidingMenu;
	
	@Override
	public final Rect a() {
		return hitRect;
	}
	
	public final void setBounds(int screenWidth, int bannerHeight, int offset)
	{
		// With width 480, height 200 and offset 50, the rect is (0, 50, 480, 250).
		hitRect = new Rect(0, offset, screenWidth, bannerHeight + offset);
	}
	
	public BannerViewPager(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean flag = super.onInterceptTouchEvent(ev);
		if (flag)
		{
		    if (scrollView != null)
		    {
		        scrollView.requestDisallowInterceptTouchEvent(true);
		    }
		    if (slidingMenu != null)
		    {
		    	slidingMenu.requestDisallowInterceptTouchEvent(true);
		    }
		}
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		android.support.v4.view.PagerAdapter adapt = getAdapter();
		boolean isReturn = false;
		if((adapt instanceof BannerPagerAdapter) && ((BannerPagerAdapter)adapt).getRealCount() < 2)
		{
			// Reports the event as consumed without passing it on, so a lone banner cannot be
			// swiped.
			isReturn = true;
		}
		else
		{
			isReturn = super.onTouchEvent(ev);
		}
		return isReturn;
	}
}
