/*
 * Slides a view inside a LinearLayout by animating its bottom margin. Mode 0 slides in from
 * -height to 0. Any other mode slides out from 0 to -height and then hides the view with GONE.
 * Both constructors set the starting margin and make the view visible before the animation runs,
 * and the view must use LinearLayout.LayoutParams.
 */
package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class SlideAnimation extends Animation {

	public SlideAnimation(View view, int mode) {
		this.view = view;
		// Reads the current height, which is 0 for a view not yet laid out.
		this.height = this.view.getHeight();
		this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.mode = mode;
		if (this.mode == 0) {
			this.params.bottomMargin = -this.height;
		} else {
			this.params.bottomMargin = 0;
		}
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides in (direction 1) or out (direction 0) over the given height, for a view that may not
	 * be laid out yet.
	 */
	public SlideAnimation(View view, int height, int direction) {
		this.view = view;
		this.height = height;
		this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// The direction values map inversely: direction 1 becomes mode 0 (slide in), and any other
		// value becomes mode 1.
		this.mode = direction == 1 ? 0 : 1;
		this.params.bottomMargin = this.mode == 0 ? -this.height : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mode == 0) {
				// With height 200 at time 0.25, sliding in gives -200+50 = -150 and sliding out
				// gives -50.
				params.bottomMargin = -height + (int) (height * interpolatedTime);
			} else {
				params.bottomMargin = -(int) (height * interpolatedTime);
			}
			// Changing a margin does not trigger layout by itself, so a layout is requested every
			// frame.
			view.requestLayout();
		} else {
			// The final frame snaps to exact values so truncation cannot leave a one-pixel gap.
			if (mode == 0) {
				this.params.bottomMargin = 0;
				view.requestLayout();
			} else {
				this.params.bottomMargin = -height;
				view.setVisibility(View.GONE);
				view.requestLayout();
			}
		}
	}
	
	private View view;
	private int height, mode;
	private LinearLayout.LayoutParams params;
}
