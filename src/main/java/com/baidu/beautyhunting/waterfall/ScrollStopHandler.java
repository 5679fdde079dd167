package com.baidu.beautyhunting.waterfall;

import android.os.Handler;
import android.os.Message;

/**
 * Polls every 50 ms while scrollView.isScrolling. scrollView.state counts the polls left before an
 * unmoved position calls onScrollStopped().
 */
final class ScrollStopHandler extends Handler
{
	final WaterFallScrollView scrollView;
	
    ScrollStopHandler(final WaterFallScrollView scrollView)
    {
    	super();
        this.scrollView = scrollView;
    }

    /**
     * MIN_VALUE makes the first poll always count as a move.
     */
    private int lastScrollY = Integer.MIN_VALUE;

    @Override
    public final void handleMessage(Message msg)
    {
        // counts down while the scroll position stays the same
        if (lastScrollY == scrollView.getScrollY())
        {
        	// After a move resets the count to 2, onScrollStopped() runs on the third unchanged poll,
        	// about 150 ms later.
        	if(scrollView.state <= 0)
        	{
        		scrollView.onScrollStopped();
        		scrollView.state = 2;
        		// Returning sends no new message, so polling stops here.
        		return;
        	}
        	else
        		scrollView.state--;
        }
        else
        {
           scrollView.state = 2;
           lastScrollY = scrollView.getScrollY();

        }
        
        final boolean isScrolling = scrollView.isScrolling;
        
        // Keeps at most one poll queued.
        removeMessages(0);
        
        if (isScrolling)
        {
            sendEmptyMessageDelayed(0, 50L);
        }
    }
}
