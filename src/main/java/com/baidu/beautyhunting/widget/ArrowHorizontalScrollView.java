/*
 * Tracks whether scrolled content remains hidden past the left or right edge. Both flags are
 * recomputed on every scroll change, and each is stored only when its value flips.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ArrowHorizontalScrollView extends HorizontalScrollView
{
	private ArrowStateListener listener = null;
	
	boolean leftArrowVisible = false, rightArrowVisible = true;
	
	public ArrowHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs); 
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		boolean left = true, right = true;
		if(getScrollX()<=0)
			left = false;
		// The right edge is reached once the visible window covers the end: with range 1000 and
		// width 400, scrollX 600 clears the flag.
		if(getScrollX()+getWidth() >= computeHorizontalScrollRange())
			right = false;
		
		if(left != leftArrowVisible)
		{
			if(listener != null)
			{
				ArrowStateListener current = listener;
			}
			leftArrowVisible = left;
		}
		if(right != rightArrowVisible)
		{
			if(listener != null)
			{
				ArrowStateListener current = listener;
			}
			rightArrowVisible = right;
		}
		
	}

}
