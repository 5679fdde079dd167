/*
 * ViewPager that uses reflection on the support ViewPager's private fields. It sets the touch slop
 * to 6 dp and, after each touch event, asks the parent to stop intercepting while a drag is in
 * progress.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import com.baidu.beautyhunting.util.CommonUtils;

public class BeautyViewPager extends ViewPager
{

	public BeautyViewPager(Context context)
	{
		super(context);
		setTouchSlop(context);
	}

	public BeautyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTouchSlop(context);
	}

	private void setTouchSlop(Context context)
	{
		final int touchSlop = CommonUtils.dpToPx(context, 6);

		// getSuperclass is taken from the runtime class, so the field is found only on an exact
		// BeautyViewPager; any failure leaves the default slop in place.
		Class<?> cl = getClass().getSuperclass();

		if (cl != null)
		{
			try
			{
				Field f = cl.getDeclaredField("mTouchSlop");
				f.setAccessible(true);
				f.setInt(this, touchSlop);
			} catch (Exception ignored)
			{
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean ret = super.onTouchEvent(ev);

		Class<?> cl = getClass().getSuperclass();
		if (cl != null)
		{
			try
			{
				Field f = cl.getDeclaredField("mIsBeingDragged");
				f.setAccessible(true);
				boolean isBeingDragged = f.getBoolean(this);
				if (isBeingDragged && getParent() != null)
				{
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			} catch (Exception ignored)
			{
			}
		}

		return ret;
	}
}
