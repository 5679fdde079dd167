/*
 * Banner strip that sizes a BannerViewPager to the screen width and a derived height and pairs it
 * with a CirclePageIndicator. It posts message 1 to an AutoScrollHandler five seconds after the
 * pager goes idle or a page is selected. Any drag or settle cancels the pending message, so the
 * delay starts over only once the pager is idle again. Scheduling needs more than two real
 * banners, and init creates the adapter before the pager can deliver callbacks.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener
{
	Context context = null;
	BannerViewPager viewPager = null;
	DisplayImageOptions displayOptions;
	BannerPagerAdapter adapter = null;
	private CirclePageIndicator indicator = null;
	
	ArrayList<String[]> banners = new ArrayList<String[]>();
	HashMap<Integer, Boolean> loadedStates = new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> shownStates = new HashMap<Integer, Boolean>();
	
	int bannerHeight = 0, screenWidth = 0;
	
	AdapterView.OnItemClickListener itemClickListener;

	public BannerView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public BannerView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}
	
	/**
	 * A field initializer, so the handler exists before init runs and before any page callback.
	 */
	Handler handler = new AutoScrollHandler(this);
	
	  private void scheduleAutoScroll()
	    {
	        handler.removeMessages(1);
	        if(adapter.getRealCount() > 2)
        		 handler.sendEmptyMessageDelayed(1, 5000);
	    }
	  
	private void init(Context context)
	{ 
	    final Resources res = getResources();
        int pre_Width = res.getDimensionPixelSize(R.dimen.banner_width);
        int pre_InitHeight = res.getDimensionPixelSize(R.dimen.banner_height);
		this.context = context;
		// 240和320宽的屏幕使用修正后的比例
		screenWidth = DeviceInfo.getScreenWidth(this.context);
		// Relative to the plain proportional height, 240 px screens get two thirds and 320 px
		// screens five sixths; for a 480 by 200 dimension pair, a 240 px screen gets 66 px instead
		// of 100.
		if (screenWidth == 240) {
			bannerHeight = (int) (pre_InitHeight * 2 / (pre_Width * 3.0) * screenWidth);
		} else if (screenWidth == 320) {
			bannerHeight = (int) (pre_InitHeight * 5 / (pre_Width * 6.0) * screenWidth);
		} else {
			bannerHeight = (int) (pre_InitHeight / (double) pre_Width * screenWidth);
		}

		
		// Universal Image Loader options: cache in memory and on disk, and decode with
		// power-of-two downsampling.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		
		adapter = new BannerPagerAdapter(this);
		
		ViewGroup groupView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.banner_view_layout, this, true);
		viewPager = (BannerViewPager) groupView.findViewById(R.id.viewpager);

		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, bannerHeight));
		viewPager.setAdapter(adapter);

		viewPager.setOffscreenPageLimit(1);//强制只缓存一个
		// Hit rect for the pager: the full screen width and the banner height, shifted down by
		// rank_banner_offset.
		viewPager.setBounds(screenWidth, bannerHeight, context.getResources().getDimensionPixelSize(R.dimen.rank_banner_offset));
		
		indicator = (CirclePageIndicator) groupView.findViewById(R.id.indicator);
		indicator.setOnPageChangeListener(this);
		indicator.setViewPager(viewPager);
	}
	
	@Override
	public final void onPageScrollStateChanged(int state)
    {
        switch( state ){
            // 0 is the idle state; dragging and settling take the default branch.
            case 0:
                scheduleAutoScroll();
                
                break;
            default:
                handler.removeMessages(1);
                viewPager.clearAnimation();

                break;
        }
        
    }
    @Override
    public final void onPageSelected(int position)
    {
        
        scheduleAutoScroll();
    }
 
    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels)
    {
        // Not needed.
    }
}
