/*
 * A LinearLayout that passes touch-intercept requests on to a SlidingMenu and a ScrollView. The
 * intercepting flag picks the path: while false, only setScrollDisallowed reaches the ScrollView;
 * while true, requests arriving through requestDisallowInterceptTouchEvent do.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.slidingmenu.lib.SlidingMenu;

public class InterceptLinearLayout extends LinearLayout {
	private boolean intercepting = false;
	private ScrollView scrollView;
	private SlidingMenu slidingMenu;

	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setScrollDisallowed(boolean disallowed) {
		if (!intercepting) {
			if (scrollView != null)
				scrollView.requestDisallowInterceptTouchEvent(disallowed);
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowed) {
		// The superclass runs first, then the SlidingMenu receives the same flag before the
		// ScrollView check.
		super.requestDisallowInterceptTouchEvent(disallowed);
		if (slidingMenu != null) {
			slidingMenu.requestDisallowInterceptTouchEvent(disallowed);
			slidingMenu.a(!disallowed);
		}
		if (intercepting) {
			if (scrollView != null)
				scrollView.requestDisallowInterceptTouchEvent(disallowed);
		}
	}
}
