// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.slidingmenu.lib.app.b_2;

/**
 * A menu view lies behind a content view; opening the menu slides the content to the right so
 * that only a strip of it (behind offset) stays visible. The content can be dragged sideways, and
 * a tap on the visible strip closes the menu.
 *
 * Host setup: setMenu(View), setContent(View); optional setOnOpenedListener(n),
 * setBackHandler(b_2) + handleBack() from Activity.onBackPressed(), addIgnoredRegion(k).
 */
public class SlidingMenu extends FrameLayout {

	private static final int ANIM_MS = 250;
	private static final int FRAME_MS = 16;

	private View menuView;
	private View contentView;
	private boolean menuShowing;
	private boolean slidingEnabled = true;
	private int behindOffset;

	private o openListener;
	private m closedListener;
	private n openedListener;
	private b_2 backHandler;
	private final List<k> ignoredRegions = new ArrayList<k>();

	private final int touchSlop;
	private float downX;
	private float downY;
	private float dragStartTx;
	private boolean dragging;
	private boolean ignoreGesture;
	private boolean tapOnContent;
	private boolean animating;
	private int contentOffset;
	private final Scroller scroller;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		behindOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	// ---- host setup (real names) ----

	public void setMenu(View view) {
		if (menuView != null) {
			removeView(menuView);
		}
		menuView = view;
		if (view != null) {
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			view.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		}
	}

	public void setContent(View view) {
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		if (view != null) {
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentOffset = 0;
			requestLayout();
		}
	}

	/** Width in pixels of the content strip that stays visible while the menu is open. */
	public void setBehindOffset(int px) {
		behindOffset = px;
		requestLayout();
	}

	public void setOnOpenedListener(n listener) {
		openedListener = listener;
	}

	public void setBackHandler(b_2 handler) {
		backHandler = handler;
	}

	public void addIgnoredRegion(k region) {
		if (region != null && !ignoredRegions.contains(region)) {
			ignoredRegions.add(region);
		}
	}

	public void showMenu() {
		if (menuShowing && !dragging) {
			return;
		}
		if (!menuShowing && openListener != null) {
			openListener.a();
		}
		dragging = false;
		menuShowing = true;
		settle(true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * Back key: returns false while the menu is showing (the activity's default applies). Otherwise
	 * the back handler may consume it (b()); if not, a() runs and the menu opens.
	 */
	public boolean handleBack() {
		if (menuShowing) {
			return false;
		}
		if (backHandler != null) {
			if (backHandler.b()) {
				return true;
			}
			backHandler.a();
		}
		showMenu();
		return true;
	}

	// ---- obfuscated members called by the app ----

	/** setSlidingEnabled: false stops drag gestures (showMenu()/toggle() still work). */
	public void a(boolean enabled) {
		slidingEnabled = enabled;
		if (!enabled && dragging) {
			dragging = false;
			settle(menuShowing);
		}
	}

	/** setOnOpenListener. */
	public void a(o listener) {
		openListener = listener;
	}

	/** setOnClosedListener. */
	public void a(m listener) {
		closedListener = listener;
	}

	/** showContent. */
	public void c() {
		if (!menuShowing && !dragging) {
			return;
		}
		dragging = false;
		menuShowing = false;
		settle(true);
	}

	/** isMenuShowing. */
	public boolean d() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			c();
		} else {
			showMenu();
		}
	}

	// ---- sliding ----

	private int openDistance() {
		return Math.max(0, getWidth() - behindOffset);
	}

	/** Moves the content view to x = offset (layout based, so hit testing follows it). */
	private void setContentOffset(int offset) {
		if (contentView == null || offset == contentOffset) {
			return;
		}
		contentView.offsetLeftAndRight(offset - contentOffset);
		contentOffset = offset;
		invalidate();
	}

	private void settle(boolean animate) {
		if (contentView == null) {
			return;
		}
		if (menuShowing && menuView != null) {
			menuView.setVisibility(VISIBLE);
		}
		int target = menuShowing ? openDistance() : 0;
		scroller.abortAnimation();
		removeCallbacks(animStep);
		if (!animate || getWidth() == 0 || contentOffset == target) {
			setContentOffset(target);
			animating = false;
			onSettled();
			return;
		}
		animating = true;
		scroller.startScroll(contentOffset, 0, target - contentOffset, 0, ANIM_MS);
		removeCallbacks(animStep);
		post(animStep);
	}

	/** One animation frame; re-posts itself until the scroller is done. */
	private final Runnable animStep = new Runnable() {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			if (scroller.computeScrollOffset()) {
				setContentOffset(scroller.getCurrX());
				postDelayed(this, FRAME_MS);
			} else {
				setContentOffset(scroller.getFinalX());
				animating = false;
				onSettled();
			}
		}
	};

	private void onSettled() {
		if (menuShowing) {
			if (openedListener != null) {
				openedListener.a();
			}
		} else {
			if (menuView != null) {
				menuView.setVisibility(INVISIBLE);
			}
			if (closedListener != null) {
				closedListener.a();
			}
		}
	}

	private boolean inIgnoredRegion(float x, float y) {
		for (k region : ignoredRegions) {
			Rect r = region.a();
			if (r != null && r.contains((int) x, (int) y)) {
				return true;
			}
		}
		return false;
	}

	private boolean onVisibleContent(float x) {
		return menuShowing && contentView != null && x >= contentOffset;
	}

	private void beginGesture(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		dragging = false;
		ignoreGesture = inIgnoredRegion(downX, downY);
		tapOnContent = onVisibleContent(downX);
	}

	/** Starts a drag when the move is mostly horizontal and points the way the menu can move. */
	private boolean maybeStartDrag(MotionEvent ev) {
		if (!slidingEnabled || ignoreGesture || contentView == null || animating) {
			return false;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if ((!menuShowing && dx > 0) || (menuShowing && dx < 0)) {
			dragging = true;
			tapOnContent = false;
			downX = ev.getX();
			dragStartTx = contentOffset;
			if (!menuShowing) {
				if (menuView != null) {
					menuView.setVisibility(VISIBLE);
				}
				if (openListener != null) {
					openListener.a();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beginGesture(ev);
			// While open, touches on the visible content strip belong to the menu (tap closes).
			return tapOnContent;
		case MotionEvent.ACTION_MOVE:
			return dragging || maybeStartDrag(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beginGesture(ev);
			return slidingEnabled || tapOnContent;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				maybeStartDrag(ev);
			}
			if (dragging) {
				int tx = (int) (dragStartTx + ev.getX() - downX);
				setContentOffset(Math.max(0, Math.min(openDistance(), tx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				float tx = contentOffset;
				int distance = openDistance();
				boolean wasOpen = menuShowing;
				boolean open = wasOpen ? tx > distance * 2 / 3f : tx > distance / 3f;
				menuShowing = open;
				settle(true);
			} else if (tapOnContent && onVisibleContent(ev.getX())) {
				c();
			}
			tapOnContent = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				settle(true);
			}
			tapOnContent = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (contentView != null) {
			// super placed the content at x = 0; put it back where the slide has it.
			if (!dragging && !animating) {
				contentOffset = menuShowing ? openDistance() : 0;
			}
			contentView.offsetLeftAndRight(contentOffset);
		}
	}
}
