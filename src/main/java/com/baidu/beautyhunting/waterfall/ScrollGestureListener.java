/*
 * Feeds GestureDetector callbacks to WaterFallScrollView so that any touch-down, drag or fling
 * reports a scroll start; ScrollStopHandler later detects the stop and calls onScrollStopped.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Every down, scroll and fling calls onScrollStarted(). Returning false never marks these events as
 * consumed.
 */
final class ScrollGestureListener implements GestureDetector.OnGestureListener
{
	final WaterFallScrollView scrollView;
	 
	ScrollGestureListener(final WaterFallScrollView scrollView)
    {
        this.scrollView = scrollView;
    }
	
	@Override
	public final boolean onDown(MotionEvent arg0) 
	{
		scrollView.onScrollStarted();
		return false;
	}
 
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		scrollView.onScrollStarted();
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e)
	{ 
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		scrollView.onScrollStarted();
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) 
	{
	}

	/**
	 * A tap has already reported a start through onDown; tap-up, long press and show press add
	 * nothing.
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}

}
