/*
 * Each frame, onDraw asks the adapter for item views around currentItem and paints them shifted by
 * scrollingOffset, then draws the selection lines and shadows. Both finger moves and Scroller
 * output go through doScroll. doScroll shifts scrollingOffset and, once an item's midpoint passes
 * the middle, changes currentItem and notifies the listeners. When a drag or fling ends, justify
 * starts a Scroller run back to offset 0. computeScroll drives both flings and snaps frame by
 * frame, and the justifying flag tells the two apart.
 */
package com.baidu.beautyhunting.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.baidu.beautyhunting.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items scroll by dragging or flinging, and the item that
 * settles in the middle row becomes the current one. Cyclic unless disableCyclic() is called.
 * setClipTop + enableClip leave the top rows out of the drawing.
 */
public class WheelView extends View {

    /**
     * The measured height fits five rows. For example, 40 dp items at density 2 give 80 * 5 = 400
     * px plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the snap started by justify.
     */
    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter adapter;
    private int currentItem;
    private int itemHeight;
    /**
     * Pixel shift of the items from rest, with positive meaning down. After doScroll it stays
     * within half an item of the current one, except past the ends of a non-cyclic wheel.
     */
    private int scrollingOffset;
    private boolean cyclic = true;
    private boolean drawShadows = true;
    private boolean clip;
    private int clipTop;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * The Scroller's Y at the previous frame, so that computeScroll applies only the change since
     * then.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * True while the Scroller runs a snap rather than a fling.
     */
    private boolean justifying;

    private final List<OnWheelSelectedListener> changingListeners = new ArrayList<OnWheelSelectedListener>();
    /**
     * One view per drawn slot, offered back to the adapter as convertView on the next frame.
     */
    private final List<View> itemViews = new ArrayList<View>();
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0xEEFFFFFF, 0x00FFFFFF });
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] { 0xEEFFFFFF, 0x00FFFFFF });

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.adapter = viewAdapter;
        // Drops the old adapter's views so they are never offered as convertView to the new one.
        itemViews.clear();
        int count = getItemsCount();
        // Keeps currentItem in range; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelSelectedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelSelectedListener listener) {
        changingListeners.remove(listener);
    }

    public void disableCyclic() {
        cyclic = false;
        invalidate();
    }

    public void hideShadows() {
        drawShadows = false;
        invalidate();
    }

    public void setClipTop(int clipTop) {
        this.clipTop = clipTop;
        invalidate();
    }

    public void enableClip() {
        clip = true;
        invalidate();
    }

    public void setItemHeight(int height) {
        if (height > 0) {
            itemHeight = height;
            requestLayout();
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indices are ignored, or wrapped when the wheel is cyclic.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negative indices first. With count 5, -7 becomes 3 and 12 becomes 2.
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        // Stops any running fling or snap so that it cannot move the new item off centre.
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        if (index != currentItem) {
            currentItem = index;
            for (OnWheelSelectedListener listener : changingListeners) {
                listener.onSelected(currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the wheel takes the screen width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = getPaddingTop() + getPaddingBottom() + itemHeight * VISIBLE_ITEMS;
        // resolveSize lets an exact or smaller at-most height from the parent override the
        // five-row height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        // The top of the middle row. For example, a height of 400 and an item height of 80 give
        // 160.
        int centerTop = (height - itemHeight) / 2;
        canvas.save();
        if (clip) {
            canvas.clipRect(0, clipTop, width, height);
        }
        if (count > 0) {
            // Rows drawn on each side of the current one. For 400 / 80 / 2 + 2 this is 4, which
            // covers rows that are only partly visible while scrolling.
            int range = height / itemHeight / 2 + 2;
            int slot = 0;
            for (int i = -range; i <= range; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    // The double modulo keeps negative indices in range. With count 10, index -3
                    // becomes 7.
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // slot counts only the rows actually drawn, so the same view goes to the same slot
                // on each frame.
                View item = obtainItemView(slot++, index);
                if (item == null) {
                    continue;
                }
                // Item views are not children of this view, so they have to be measured and laid
                // out here before drawing.
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, itemHeight);
                canvas.save();
                // With centerTop 160, item height 80, i = -1 and an offset of 30, the row is drawn
                // at y = 110.
                canvas.translate(0, centerTop + i * itemHeight + scrollingOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // The clip is undone before the lines and shadows, so they are drawn over the full height.
        canvas.restore();
        // The selection band around the middle row.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
        if (drawShadows) {
            topShadow.setBounds(0, 0, width, centerTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, centerTop + itemHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    private View obtainItemView(int slot, int index) {
        View convertView = slot < itemViews.size() ? itemViews.get(slot) : null;
        View view = adapter.getItem(index, convertView, null);
        if (view != null) {
            if (slot < itemViews.size()) {
                itemViews.set(slot, view);
            } else {
                itemViews.add(view);
            }
        }
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when the wheel is disabled or empty, but nothing moves.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        // The detector sees each event first, so a fling can start before the up case checks the
        // Scroller.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            justifying = false;
            lastTouchY = event.getY();
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int delta = (int) (event.getY() - lastTouchY);
            if (delta != 0) {
                // lastTouchY moves by the whole-pixel delta rather than to the event's Y, so
                // fractions of a pixel carry over to the next move.
                lastTouchY += delta;
                doScroll(delta);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A fling started by the gesture detector settles when it ends.
            if (scroller.isFinished()) {
                justify();
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels (positive = down), changing the current item each time half
     * an item passes the middle.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero, which leaves rest with the sign of
        // scrollingOffset.
        int itemsToScroll = scrollingOffset / itemHeight;
        int pos = currentItem - itemsToScroll;
        int rest = scrollingOffset % itemHeight;
        if (Math.abs(rest) <= itemHeight / 2) {
            rest = 0;
        }
        if (cyclic && count > 0) {
            // Take itemHeight 80 and offset 50. itemsToScroll is 0 and rest 50 is over 40, so pos
            // becomes currentItem - 1 and itemsToScroll 1. The offset then becomes 50 - 80 = -30.
            if (rest > 0) {
                pos--;
                itemsToScroll++;
            } else if (rest < 0) {
                pos++;
                itemsToScroll--;
            }
            pos = ((pos % count) + count) % count;
        } else {
            // At the first or last item, pos stays put and the unconsumed offset keeps growing;
            // the limit below bounds it.
            if (pos < 0) {
                itemsToScroll = currentItem;
                pos = 0;
            } else if (pos >= count) {
                itemsToScroll = currentItem - count + 1;
                pos = count - 1;
            } else if (pos > 0 && rest > 0) {
                pos--;
                itemsToScroll++;
            } else if (pos < count - 1 && rest < 0) {
                pos++;
                itemsToScroll--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            currentItem = pos;
            for (OnWheelSelectedListener listener : changingListeners) {
                listener.onSelected(currentItem);
            }
        }
        scrollingOffset = offset - itemsToScroll * itemHeight;
        // Past the first or last item of a non-cyclic wheel the pull is kept under half the view.
        int limit = getHeight() / 2;
        if (limit > 0 && Math.abs(scrollingOffset) > limit) {
            scrollingOffset = scrollingOffset > 0 ? limit : -limit;
        }
        invalidate();
    }

    void fling(int velocityY) {
        scroller.forceFinished(true);
        justifying = false;
        lastScrollY = 0;
        // The velocity is negated because computeScroll applies lastScrollY - currY. A downward
        // fling drives currY negative, which gives positive deltas that move the items down. The
        // huge bounds leave only friction to stop it.
        scroller.fling(0, 0, 0, -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
        invalidate();
    }

    /**
     * Slides the items back so the current one sits exactly in the middle row.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            justifying = false;
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // currY runs from 0 to scrollingOffset, and the deltas sum to -scrollingOffset. For
        // example, an offset of 30 is undone over 300 ms.
        scroller.startScroll(0, 0, 0, scrollingOffset, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling stops early at the ends of a non-cyclic wheel.
            if (!cyclic && !justifying && Math.abs(scrollingOffset) >= getHeight() / 2) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                invalidate();
                return;
            }
            // Ends the snap at exactly 0, dropping any pixel left over from rounding.
            if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            } else {
                // A fling that has ended is followed by a snap to the nearest item.
                justify();
            }
        }
    }
}
