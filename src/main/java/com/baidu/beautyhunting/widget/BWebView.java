/*
 * WebView that catches IllegalArgumentException thrown while touch events are intercepted or
 * handled, and reports the event as unhandled instead of letting the exception escape.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class BWebView extends WebView {

	public BWebView(Context context)
	{
		super(context);
	}
	public BWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public BWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		try
		{
			// Returning false for a failed ACTION_DOWN means Android sends no further events of
			// that gesture to this view.
			return super.onTouchEvent(ev);
		}
		catch(IllegalArgumentException e)
		{
			return false;
		}
	}
}
