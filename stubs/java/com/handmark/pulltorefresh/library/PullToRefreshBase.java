// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.b_2;

/**
 * A vertical LinearLayout: a header text on top and the refreshable view below. Dragging down
 * while the refreshable view is at its top grows the header; releasing it past the threshold
 * shows "正在刷新…" and calls the refresh listener, until q() (onRefreshComplete) hides it.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

	/** Real-named refresh listener of the library. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private static final float FRICTION = 2f;

	private final V refreshableView;
	private final TextView headerView;
	private final int touchSlop;
	private final int threshold;

	private int state = STATE_RESET;
	private String lastUpdatedLabel;
	private float downX;
	private float downY;
	private boolean tracking;
	private boolean dragging;

	k<V> refreshListener;
	OnRefreshListener<V> namedRefreshListener;
	b_2<V> pullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
		threshold = (int) (56 * density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// The XML attributes (numColumns, divider, ...) are meant for the inner view; its padding
		// stays there, so this layout drops its own copy.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		refreshableView.setBackgroundDrawable(null);
		setPadding(0, 0, 0, 0);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
	}

	protected abstract V createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view is scrolled to its very top. */
	protected abstract boolean isReadyForPull();

	// ---- members called by the app ----

	/** getRefreshableView. */
	public final V k() {
		return refreshableView;
	}

	public final V getRefreshableView() {
		return refreshableView;
	}

	/** setOnRefreshListener. */
	public final void a(k<V> listener) {
		refreshListener = listener;
	}

	/** Fork: sets the pull-event listener that supplies the "last updated" label. */
	public final void a(b_2<V> listener) {
		pullEventListener = listener;
	}

	/** onRefreshComplete: hides the header. */
	public final void q() {
		dragging = false;
		tracking = false;
		setState(STATE_RESET, 0);
	}

	/** setRefreshing: shows the refreshing header and calls the refresh listener. */
	public final void s() {
		if (state != STATE_REFRESHING) {
			startRefreshing();
		}
	}

	// ---- internals ----

	private void startRefreshing() {
		dragging = false;
		tracking = false;
		setState(STATE_REFRESHING, threshold);
		if (refreshListener != null) {
			refreshListener.a(this);
		}
		if (namedRefreshListener != null) {
			namedRefreshListener.onRefresh(this);
		}
	}

	private void setState(int newState, int headerHeight) {
		if (state == STATE_RESET && newState != STATE_RESET && pullEventListener != null) {
			lastUpdatedLabel = pullEventListener.a();
		}
		state = newState;
		String text;
		switch (newState) {
		case STATE_PULL:
			text = "下拉刷新";
			break;
		case STATE_RELEASE:
			text = "松开刷新";
			break;
		case STATE_REFRESHING:
			text = "正在刷新…";
			break;
		default:
			text = "";
			break;
		}
		if (lastUpdatedLabel != null && lastUpdatedLabel.length() > 0 && newState != STATE_RESET) {
			text = text + "\n" + lastUpdatedLabel;
		}
		headerView.setText(text);
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.height = headerHeight;
		headerView.setLayoutParams(lp);
		headerView.setVisibility(newState == STATE_RESET ? GONE : VISIBLE);
	}

	private void startTracking(MotionEvent ev) {
		tracking = true;
		downX = ev.getX();
		downY = ev.getY();
	}

	/** Begins a pull when the move goes mostly downward from the top of the content. */
	private boolean maybeStartPull(MotionEvent ev) {
		if (!isReadyForPull()) {
			tracking = false;
			return false;
		}
		if (!tracking) {
			startTracking(ev);
			return false;
		}
		float dy = ev.getY() - downY;
		float dx = ev.getX() - downX;
		if (dy > touchSlop && dy > Math.abs(dx)) {
			dragging = true;
			updatePull(ev);
			return true;
		}
		return false;
	}

	private void updatePull(MotionEvent ev) {
		int height = (int) (Math.max(0f, ev.getY() - downY) / FRICTION);
		setState(height >= threshold ? STATE_RELEASE : STATE_PULL, height);
	}

	private void endPull() {
		dragging = false;
		tracking = false;
		if (state == STATE_RELEASE) {
			startRefreshing();
		} else if (state != STATE_REFRESHING) {
			setState(STATE_RESET, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			tracking = false;
			if (isReadyForPull()) {
				startTracking(ev);
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			return dragging || maybeStartPull(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch, e.g. an empty list.
			if (isReadyForPull()) {
				startTracking(ev);
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				maybeStartPull(ev);
			}
			if (dragging) {
				updatePull(ev);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				endPull();
			}
			tracking = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				setState(STATE_RESET, 0);
			}
			tracking = false;
			return true;
		default:
			return true;
		}
	}
}
