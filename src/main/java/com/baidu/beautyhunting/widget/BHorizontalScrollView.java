/*
 * Horizontal scroll view that negotiates touch ownership with its InterceptLinearLayout parent. On
 * touch-down it blocks the parent from intercepting and resets a velocity tracker that move events
 * feed. Once the platform decides to drag, a rightward swipe at the left edge hands the gesture
 * back to the parent; otherwise the parent stays blocked and is told scrolling is disallowed. Up,
 * cancel and outside events release the block in both touch paths.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.HorizontalScrollView;

/**
 * 水平ScrollView
 */
public class BHorizontalScrollView extends HorizontalScrollView
{
	public static final String TAG = BHorizontalScrollView.class.getSimpleName();
	
    ScrollListener2 listener;
	
	Context context;

	private VelocityTracker velocityTracker;
	private InterceptLinearLayout parentLayout;
	
	public BHorizontalScrollView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public BHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public BHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context; 
        
    }
    
    
	@Override
	public void fling(int velocityX)
    {
        super.fling(velocityX);
    }
    
    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Read on every event, so a new parent is picked up; the cast requires the parent to be an
		// InterceptLinearLayout.
		parentLayout = (InterceptLinearLayout) this.getParent();
		
		boolean isScrolling = false;
		
		if (parentLayout != null)
		{
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (velocityTracker == null)
				{
					velocityTracker = VelocityTracker.obtain();
				} else
				{
					velocityTracker.clear();
				}
				// Held until up, cancel or outside arrives, or until the drag check below decides
				// otherwise.
				parentLayout.requestDisallowInterceptTouchEvent(true);
			} else if (MotionEvent.ACTION_MOVE == ev.getAction())
			{
				velocityTracker.addMovement(ev);
			} else if (ev.getAction() == MotionEvent.ACTION_CANCEL
					|| ev.getAction() == MotionEvent.ACTION_OUTSIDE
					|| ev.getAction() == MotionEvent.ACTION_UP)
			{
				parentLayout.requestDisallowInterceptTouchEvent(false);
			}
			
			
			// An IllegalStateException from the platform is logged, and the event is not
			// intercepted.
			try {
				isScrolling = super.onInterceptTouchEvent(ev);
			} catch (IllegalStateException e) {
				Log.e(TAG, "onInterceptTouchEvent-", e);
				return false;
			}
			
			if (isScrolling)
			{
				final int ScrollX = getScrollX();
				// 拿到当前线速度
				velocityTracker.computeCurrentVelocity(1000);
				// Pixels per second for the first pointer; a positive value means the finger moves
				// right.
				float velocityX = velocityTracker.getXVelocity(ev.getPointerId(0));
				
     			// Moving right at scrollX 0 cannot scroll any further, so the parent may take the
     			// gesture.
     			if (velocityX > 0 && ScrollX == 0)
				{
					parentLayout.requestDisallowInterceptTouchEvent(false);
				}
				else
				{
					parentLayout.requestDisallowInterceptTouchEvent(true);
					parentLayout.setScrollDisallowed(true);
				}
			} else
			{
				// No drag yet, so the parent is allowed to scroll again.
				parentLayout.setScrollDisallowed(false);
			}

		}
		else
		{
				try {
					isScrolling = super.onInterceptTouchEvent(ev);
				} catch (IllegalStateException e) {
					Log.e(TAG, "onInterceptTouchEvent-", e);
				}
		}
		return isScrolling;
		
	}
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
    	if(listener!=null)
    	{
    		ScrollListener2 current = listener;
    	}
    	
    	super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev)
	{
    	parentLayout = (InterceptLinearLayout) this.getParent();
    	if(parentLayout != null)
    	{
	    	if(ev.getAction()==MotionEvent.ACTION_CANCEL ||ev.getAction()==MotionEvent.ACTION_OUTSIDE || ev.getAction()==MotionEvent.ACTION_UP)
	    	{
	    		parentLayout.requestDisallowInterceptTouchEvent(false);
	    	}
    	}
		return super.onTouchEvent(ev); 
	}
}
