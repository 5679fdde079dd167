/*
 * Drives a pull-to-refresh header view through a numbered state machine. show enters pull down
 * (1). flipUp rotates the arrow, and its listener lands in release to refresh (3). flipDown
 * rotates it back, and its listener returns to 1. startLoading enters 5 from any state, and hide
 * returns to 0. Each flip runs only from its settled state, so a flipDown during the flip-up
 * animation (2) is ignored. The two rotations and the loading animation are built on first use and
 * then reused.
 */
package com.baidu.beautyhunting.waterfall;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

public class RefreshHeader 
{
    public static final String TAG = RefreshHeader.class.getSimpleName();
    
    private View view;
    private ImageView loadingIcon;
    private TextView tipsText, timeText;
    // 0 hidden, 1 pull down, 2 flipping up, 3 release to refresh, 4 flipping down, 5 loading
    int state = 0;
    
    private Animation loadingAnimation;
    private RotateAnimation flipUpAnimation, flipDownAnimation;
    
    private int cachedHeight = 0;
    
    private long lastUpdateTime = 0;
    
    
    public RefreshHeader(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.top_refresh, null);
        
        loadingIcon = (ImageView) view.findViewById(R.id.loaing_icon);
        tipsText = (TextView) view.findViewById(R.id.top_refresh_tips);
        timeText = (TextView) view.findViewById(R.id.top_refresh_time); 
    }
    
    
    public final void hide()
    {
        view.setVisibility(View.GONE); 
        state = 0;
    }
    
    public final void setLastUpdateTime(long timestamp)
    {
        lastUpdateTime = timestamp;
    }
    
    public final void show()
    {
        view.setVisibility(View.VISIBLE);
        state = 1; 
        
        if(lastUpdateTime > 0)
        {
            // A refresh within the last minute shows the bare formatted time; anything older is
            // wrapped in the last_update_prefix format string.
            long timespan = TimeUtil.now() - lastUpdateTime;
            String updateStr = TimeUtil.formatTime(lastUpdateTime);
            if(timespan > DateUtils.MINUTE_IN_MILLIS)
            {
                updateStr = view.getContext().getString(R.string.last_update_prefix, updateStr);
            }
            timeText.setText(updateStr);
        }
        else
        {
            timeText.setText(R.string.never_updated);      
        }
        tipsText.setText(R.string.down_tips);
        loadingIcon.setImageResource(R.drawable.load1); 
    }
    
    public final View getView()
    {
        return view;
    }
    
    public final int getHeight()
    {
        // Zero means not measured yet: before the first layout view.getHeight() is 0 and nothing
        // is cached, so the next call tries again. Once a height is cached, later size changes are
        // not picked up.
        if (cachedHeight == 0)
        {
            cachedHeight = view.getHeight();
        }
        return cachedHeight;
    }
    
    public final void flipUp()
    {
        if(state == 1)
        {
            state = 2;
            tipsText.setText(R.string.up_tips);
            		
            if (flipUpAnimation == null)
            {
            	Context context = loadingIcon.getContext();
            	int pivot = CommonUtils.dpToPx(context, 11.0f);
                // Rotates about (11 dp, 11 dp) in the icon's own coordinates; fill-after keeps the
                // icon turned 180 degrees until flipDown reverses it.
                flipUpAnimation = new RotateAnimation(0, 180, pivot, pivot);
                flipUpAnimation.setDuration(300);
                flipUpAnimation.setRepeatCount(0);
                flipUpAnimation.setFillAfter(true);
                flipUpAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator); 
                // The listener is attached once at creation, so every reuse of this animation ends
                // in state 3.
                flipUpAnimation.setAnimationListener(new FlipUpListener(this));
            } 
            loadingIcon.startAnimation(flipUpAnimation);
              
        } 
    }
    
    public final void flipDown()
    {
        if (state == 3)
        {
            state = 4;
            tipsText.setText(R.string.down_tips);
            		
            if (flipDownAnimation == null)
            {
            	Context context = loadingIcon.getContext();
            	int pivot = CommonUtils.dpToPx(context, 11.0f);
            	// Starts at 180 to match the pose the filled flip-up left, so the icon does not
            	// jump before it turns back.
            	flipDownAnimation = new RotateAnimation(180, 0, pivot, pivot);
                flipDownAnimation.setDuration(300);
                flipDownAnimation.setRepeatCount(0);
                flipDownAnimation.setFillAfter(true);
                flipDownAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator); 
                flipDownAnimation.setAnimationListener(new FlipDownListener(this));
            } 
            loadingIcon.startAnimation(flipDownAnimation);
             
        } 
    }
    
    public final boolean isVisible()
    {
    	// True only while the user is pulling (states 1 to 4); hidden and loading both count as
    	// not visible.
    	return state != 0 && state != 5;
    }
    
    public final void startLoading()
    {
        // Entered unconditionally, so it also overrides a running flip; starting the loading
        // animation replaces any rotation on the icon.
        state = 5;
        tipsText.setText(R.string.loading_tips); 
        loadingIcon.setImageResource(R.drawable.load3);
        
        if (loadingAnimation == null)
        {
            loadingAnimation = AnimationUtils.loadAnimation(loadingIcon.getContext(), R.anim.loading);
        }
        // Reset rewinds the cached animation so that a second load starts from the beginning.
        loadingAnimation.reset();
        loadingIcon.startAnimation(loadingAnimation); 
    }
    
    public final boolean isFlipped()
    {
        return state == 2 || state == 3;
    }
    
    public final boolean isLoading()
    {
        return state == 5;
    }
    
    public final void stopAnimation()
    {
        if(loadingIcon != null)
        {
            loadingIcon.clearAnimation();
        }
    }
    
}
