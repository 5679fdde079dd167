/*
 * Shows a horizontally paged image banner that moves forward by itself while it holds more than
 * one item. setItems filters and stores the items, sizes the banner from the first item's aspect
 * ratio and puts the pager on page 672. startAutoScroll posts message 1 with a five-second delay,
 * and deliver() moves the pager one page forward. Dragging or settling stops the timer, and an
 * idle pager restarts it. The pager, indicator and adapter are only created in onFinishInflate, so
 * the banner must be inflated from a layout before setItems or scrolling is used.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.MessageCallback;
import com.baidu.beautyhunting.util.MessageDispatcher;
import com.baidu.beautyhunting.util.WeakHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * LightBanner - auto-scrolling image banner backed by a ViewPager.
 */
public class LightBanner extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener , MessageCallback {
	/**
	 * Holds only items with positive width and height, in the order given to setItems; onClick
	 * indexes into it with the adapter's real position.
	 */
	ArrayList<BannerItem> items = new ArrayList<BannerItem>();
    private BannerItemListener itemClickListener;
    private WeakHandler handler;
    private ScrollView scrollView;
    private CirclePageIndicator indicator;
    private BannerPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Universal Image Loader options: memory and disk caching, power-of-two downsampling, and the
     * banner_loading drawable while an image loads.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnLoading(R.drawable.banner_loading).build();
    /**
     * Pixel height last computed in setItems; screenWidth is read once in the constructor and used
     * as the banner width.
     */
    int bannerHeight;
    int screenWidth;

    public LightBanner(Context context) {
        super(context);
        handler = new MessageDispatcher(this).getHandler();
        this.screenWidth = DeviceInfo.getScreenWidth(context);
    }

    public LightBanner(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageDispatcher(this).getHandler();
        this.screenWidth = DeviceInfo.getScreenWidth(context);
    }

    /**
     * The callback counts as available only while the banner is attached to a parent view.
     */
    @Override
    public final boolean isAvailable() {
        return this.getParent() != null;
    }

    public final void stopAutoScroll() {
        // Cancels only the pending auto-scroll tick (message 1); a page that is already animating
        // keeps going.
        handler.removeMessages(1);
    }

    @Override
    public final void onPageSelected(int arg0) {
        // reset auto-scroll timer
        this.startAutoScroll();
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
	public final void deliver(Message msg) {
		switch (msg.what) {
		case 1:
			// auto-scroll message
			handler.removeMessages(1);
			// With zero or one real item nothing moves and no new tick is posted, so auto-scroll
			// stays off until startAutoScroll runs again.
			int count = adapter.getRealCount();
			if (count > 1) {
				// past page 1200, jump back near page 672 while keeping the same real position
				int newPage = viewPager.getCurrentItem() + 1;
				// Example with 5 items: page 1200 gives 1201, and (1201 - 672) % 5 = 4, so the
				// pager goes to 676, which has the same offset from 672 modulo 5.
				if(newPage > 1200){
					newPage = 672 +   ( newPage -672)%  count;
				}
				// deliver() does not post the next tick itself; that comes from startAutoScroll,
				// which is called from onPageSelected and from onPageScrollStateChanged when the
				// pager goes idle.
				viewPager.setCurrentItem( newPage, true );
			}
			break;

		default:
			break;
		}
	}

    // The given scroll view also receives requestDisallowInterceptTouchEvent() calls.
    public final void setScrollView(ScrollView v) {
        this.scrollView = v;
    }

    /**
     * Rebuilds the banner only when the new list differs from the stored one, judged by the URLs
     * of at most the first 16 items; the click listener is replaced either way.
     */
    public final void setItems(ArrayList<BannerItem> items,
            BannerItemListener itemClickListener) {
 
        boolean same = false;
        // The comparison runs only when the sizes match or 16 items are already stored, so every
        // index below len exists in both lists. Example: with 16 stored and 20 given, indices 0 to
        // 15 are compared, and if they match the other 4 are ignored. Two empty lists count as the
        // same and change nothing.
        if (items != null
                && (items.size() == this.items.size() || this.items.size() == 16)) {
            int len = items.size();
            if (len > 16)
                len = 16;

            same = true;
            for(int i = 0; i < len; i++) {
                if (!TextUtils.equals(this.items.get(i).url, items.get(i).url)) { 
                    same = false;
                    break;
                }	
            }
        }
        // A null list, or one that differs, clears the stored items; if no item passes the size
        // filter the banner is hidden.
        if (!same) {
            this.items.clear();
            for (int i = 0; items != null && i < items.size(); i++) {
                BannerItem item = items.get(i);
                if (item.height > 0 && item.width > 0) {
                    this.items.add(item);
                }
            }
            if (this.items.size() > 0) { 
		        // Example for a first item 600 wide and 200 high: a 240 px screen gives
		        // 200*2/(600*3)*240 = 53, a 320 px screen gives 200*5/(600*6)*320 = 88, and a 720
		        // px screen gives 200/600*720 = 240.
		        int Width =  this.items.get(0).width;
		        int Height =  this.items.get(0).height ;

		        // height follows the first item's aspect ratio, narrowed on 240/320 px wide screens
		        if (screenWidth   ==  240    ) {	
		        	bannerHeight = (int) ((double) (Height * 2) / (Width * 3) * this.screenWidth);
		        }  
		        else if (screenWidth   ==  320    ) {
		        	bannerHeight = (int) ((double) (Height * 5) / (Width * 6) * this.screenWidth);
		        } 
		        else  {
		        	bannerHeight = (int)(((double)Height/Width)   * this.screenWidth);
		        }

		        // The cast needs the banner to sit in a LinearLayout and to already have layout
		        // params; otherwise it throws.
		        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) this
		                .getLayoutParams();
                layoutParams.width = this.screenWidth ;
                layoutParams.height =  bannerHeight ;

                // Needed because the params object was changed in place rather than passed through
                // setLayoutParams.
                this.requestLayout();

                adapter.refresh();
                this.setVisibility(View.VISIBLE);
                // The indicator is shown only when there is more than one page to move between.
                if (this.items.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.c(0);
                } else {
                    indicator.setVisibility(View.GONE);
                }
                // Page 672 is also the base that deliver() wraps back to. Each rebuild jumps here
                // without animation.
                viewPager.setCurrentItem(672, false);
            } else {
                this.setVisibility(View.GONE);
            }
        }
        // always update listener
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears the pending tick first, so repeated calls leave at most one tick queued; with one
     * item or none, nothing is posted.
     */
    public final void startAutoScroll() {
        handler.removeMessages(1);
        if (adapter.getRealCount() > 1) {
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
        // Any state other than idle, such as a user drag or settling, pauses auto-scroll; going
        // back to idle starts the full five-second delay again.
        switch (arg0) {
        case ViewPager.SCROLL_STATE_IDLE:
            startAutoScroll();
            break;
        default:
            stopAutoScroll();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked page view must carry its pager position as an Integer tag, or unboxing
        // fails. The position is mapped to an index into items and checked against the list size,
        // so a tag beyond the current list is ignored.
        Integer pos = (Integer) v.getTag();
        pos = adapter.toRealPosition(pos);
        if (pos >= 0 && pos < items.size() && itemClickListener != null) {
            itemClickListener.onItemClick(items.get(pos).link,
                    items.get(pos).extra);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children are found by tag rather than by id, so the layout must set these tag
        // strings.
        viewPager = (ViewPager) this
                .findViewWithTag("banner_pager");
        indicator = (CirclePageIndicator) this
                .findViewWithTag("indicator");
        if (viewPager == null || indicator == null) {
            throw new IllegalStateException(
                    "Please set Viewpager/Indicator in layout of LightBanner.");
        }
        adapter = new BannerPagerAdapter(this, getContext());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // This banner's page events are registered on the indicator, which was bound to the pager
        // on the line before.
        indicator.setOnPageChangeListener(this);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // super passes the request up the parent chain, and the stored ScrollView is also told
        // directly.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

}
