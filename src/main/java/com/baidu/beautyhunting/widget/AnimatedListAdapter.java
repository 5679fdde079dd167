/*
 * Wraps another list adapter so that each row has a toggle view which, when clicked, slides and
 * fades an inner animated view in or out. getView asks subclasses to locate the toggle and
 * animated views inside the wrapped row. It records which view belongs to the row now animating.
 * It then either waits for a pre-draw pass or applies the row's stored expanded or collapsed state
 * at once. The set of expanded positions and the per-position margins are package-visible state
 * shared with the pre-draw and click listeners, each built with this adapter.
 */
package com.baidu.beautyhunting.widget;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.HashSet;
import java.util.Set;

public abstract class AnimatedListAdapter extends ListAdapterWrapper {

	public AnimatedListAdapter(ListAdapter wrapped) {
		super(wrapped);
	}

	/**
	 * Slides the view in (mode 0) or out (mode 1) while fading it.
	 */
	static void animateItem(View view, int mode) {
		SlideAnimation slide = new SlideAnimation(view, mode);
		AlphaAnimation fade = null;
		if (mode == 0) {
			fade = new AlphaAnimation(0.3F, 1.0F);
		} else if (mode == 1) {
			fade = new AlphaAnimation(1.0F, 0.3F);
		}
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(slide);
		if (fade != null) {
			set.addAnimation(fade);
		}
		set.setDuration(400L);
		view.startAnimation(set);
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final View wrappedView = wrapped.getView(position, convertView, parent);
		final View toggleView = getToggleView(wrappedView);
		final View animatedView = getAnimatedView(wrappedView);
		// A recycled view may still be the one marked as animating while now showing another row;
		// dropping the reference keeps the animation from being tied to the wrong row.
		if (animatedView == animatingView) {
			if (position != animatingPosition) {
				animatingView = null;
			}
		}
		if (position == animatingPosition) {
			animatingView = animatedView;
		}

		// A lookup of -1 means no margin is stored for this position yet, so the state is applied
		// later from a pre-draw listener, when the view can be measured.
		if (marginByPosition.get(position, -1) == -1) {
			animatedView.getViewTreeObserver().addOnPreDrawListener(
					new ItemPreDrawListener(this, animatedView, position));
		} else {
			applyItemVisibility(animatedView, position);
		}

		// A new listener is made on every bind because recycling changes which position and views
		// a row holds.
		toggleView.setOnClickListener(new ItemClickListener(this, animatedView,
				position, toggleView));
		return (wrappedView);
	}

	abstract public View getToggleView(final View wrappedView);

	abstract public View getAnimatedView(final View wrappedView);
	
	/**
	 * clears the animation 
	 */
	public final void clearAnimation() {
		// Also removes the animating position from the expanded set, so that row shows collapsed
		// the next time it is bound.
		animatingView = null;
		if (animatingPosition != -1) {
			animatedPositions.remove(animatingPosition);
		}
		animatingPosition = -1;
	}

	/**
	 * Expanded positions are shown with a zero bottom margin. Others are hidden and pulled up by
	 * their stored margin; for example, a stored 120 gives bottomMargin -120. The view must use
	 * LinearLayout.LayoutParams, and a position with no stored margin reads as 0.
	 */
	final void applyItemVisibility(final View animatedView, int position) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) animatedView
				.getLayoutParams();
		if (animatedPositions.contains(position)) {
			animatedView.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			animatedView.setVisibility(View.GONE);
			params.bottomMargin = 0 - marginByPosition.get(position);
		}
	}

	public final void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	View animatingView = null;
	int animatingPosition = -1;
	/**
	 * Positions currently shown expanded.
	 */
	final Set<Integer> animatedPositions = new HashSet<Integer>(3);
	/**
	 * Measured margin per position; callers read it with -1 as the "not measured yet" default.
	 */
	final SparseIntArray marginByPosition = new SparseIntArray(10);
	ScrollListener listener;	
}
