package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An ImageView improves against ImageView which has an animation while image switching.
 */
public class AnimImageView extends FrameLayout 
{
	/**
	 * Pending bitmap. When non-null, it moves into previousImage once the slide-in ends.
	 */
	Bitmap bitmap;
	private int slideDistance; // don't make this static 
	
	private boolean hasImage = false;
	private ClearBitmapListener animListener = new ClearBitmapListener();
	private Animation fadeOutAnimation;
	
	/**
	 * previousImage holds the settled image. currentImage is visible only while a new one slides
	 * in.
	 */
	ImageView previousImage, currentImage;
	
	public AnimImageView(Context context, AttributeSet attr)
	{
		super(context, attr);
		previousImage = new ImageView(context);
		currentImage = new ImageView(context);
		previousImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		currentImage.setVisibility(GONE);
		
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(previousImage, layoutparams);
		addView(currentImage, layoutparams);
		
		fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
	}
	
	/** 
	 *  Set the display image right now.
	 *  
     *  @param bmp - new bitmap to display.
     */
	public final void setImage(Bitmap bmp)
	{
		// For the same bitmap, or while a slide runs, there is no animation. The bitmap goes
		// straight to previousImage and, during a slide, also replaces the pending one.
		if(bitmap!=bmp && currentImage.getAnimation() == null)
		{
			if(hasImage)
			{ 
				previousImage.startAnimation(fadeOutAnimation);
			}
			currentImage.setImageBitmap(bmp);
			currentImage.setVisibility(VISIBLE);
			
			// slideDistance is negative, so the image enters from the left.
			Animation anim = new TranslateAnimation(slideDistance, 0, 0, 0);
			anim.setDuration(getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
			anim.setAnimationListener(animListener);
			currentImage.startAnimation(anim); 
		    
		    bitmap = bmp;
		    hasImage = true;
		}
		else
		{
			previousImage.setImageBitmap(bmp);
			bitmap = currentImage.getAnimation() == null ? null : bmp;
		}
	}
	
	/**
	 * If there is a image showing.
	 */
	public final boolean isShowing()
	{
		return hasImage;
	}
	
	
	public final ImageView getPreviousImage()
	{
		return previousImage;
	}
	
	/**
     * Set the display image when animation on last image is done.
     *  
     *  @param bmp - new bitmap to display.
     */
	public final void setImageDirect(Bitmap bmp)
	{
		if(currentImage.getAnimation() == null)
		{  
			// null clears the image and makes isShowing() false.
			hasImage = bmp!=null;
			previousImage.setImageBitmap(bmp);
			bitmap = null;
		}
		else
		{
			// During a slide the bitmap is held and applied when the slide ends.
			bitmap = bmp;
			hasImage = bmp!=null;
		}
	} 
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		// left - right is minus the width. A 300px view gives -200, two thirds of its width.
		slideDistance = 2 * (left - right) / 3;
	}
	
	/**
	 * Runs when the slide-in ends, then hides currentImage.
	 */
	private class ClearBitmapListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationEnd(Animation arg0)
		{
			if(bitmap != null)
			{
				previousImage.setImageBitmap(bitmap);
				AnimImageView.this.bitmap = null;
				hasImage = true; 
			}
			else
			{
				// A pending null, e.g. from setImageDirect(null) during the slide, clears the
				// shown image.
				AnimImageView.this.hasImage = false;
				previousImage.setImageBitmap(null);
			}
			currentImage.setVisibility(GONE);
		}

		@Override
		public void onAnimationRepeat(Animation arg0)
		{
		}

		@Override
		public void onAnimationStart(Animation arg0) 
		{
		}
		
	}
}
