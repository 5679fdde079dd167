/*
 * Draws one dot per page of a bound ViewPager and fills the current one. setViewPager makes the
 * indicator the pager's page-change listener, so it keeps currentPage in step through
 * onPageSelected and forwards all three page events to the listener set on the indicator.
 * Positions go through toPage and the dot count through getPageCount, so a looping
 * BannerPagerAdapter shows only its real banners. currentPage survives state saving.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page filled. For a
 * BannerPagerAdapter the dots follow the real banners, not the looping pager positions. Page
 * events are passed on to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
        init(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 3 dp converted to pixels; at density 2 the radius is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        // Semi-transparent white for the other dots and opaque white for the current one.
        setColors(0x88FFFFFF, 0xFFFFFFFF);
    }

    /**
     * Colours of the empty dots and of the current page's dot.
     */
    protected final void setColors(int pageColor, int fillColor) {
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(pageColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Rebinding the same pager is a no-op, so its listener and currentPage stay as they are.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so its page changes no longer move these dots.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = pager;
        // This replaces any listener already on the pager; other code that wants page events must
        // use setOnPageChangeListener on the indicator.
        viewPager.setOnPageChangeListener(this);
        currentPage = toPage(viewPager.getCurrentItem());
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * setCurrentItem: moves the pager to the given item and fills its dot.
     */
    public void c(int item) {
        if (viewPager == null) {
            // c needs a bound pager, since it moves the pager before updating the dot.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = toPage(item);
        requestLayout();
        invalidate();
    }

    /**
     * Number of dots: the real banners for a BannerPagerAdapter, else the pager's pages.
     */
    final int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Without a pager or adapter there are no dots: onDraw returns at once and onMeasure
        // leaves only padding plus one pixel.
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof BannerPagerAdapter) {
            return ((BannerPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    private int toPage(int position) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
            // Looping positions go through the adapter's toRealPosition so they match the dot
            // indices counted by getRealCount.
            return ((BannerPagerAdapter) adapter).toRealPosition(position);
        }
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dots are 2 radii wide with 2 radii between them, centred in the view.
        float step = radius * 4;
        // Example: radius 6 px and 3 dots give a total of 36 + 24 = 60 px; in a 200 px wide view
        // without padding, left is 70 + 6 = 76, so the centres fall at 76, 100 and 124.
        float total = count * radius * 2 + (count - 1) * radius * 2;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Same width as onDraw's total plus padding, with max guarding a count of 0; for radius 6
        // and 3 dots that is 61 px, and the height is 13 px. resolveSize lets the parent's spec
        // override both.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2
                + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dot takes the mapped page, while the forwarded listener still gets the raw pager
        // position.
        currentPage = toPage(position);
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only the filled dot comes back; the bound pager and listeners are not part of the saved
        // state.
        currentPage = saved.currentPage;
        requestLayout();
    }

    /**
     * The filled dot across a configuration change.
     */
    static class SavedState extends BaseSavedState {
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte unused) {
            super(in);
            // Reads the int after the superclass data, in the same order writeToParcel writes it;
            // the two must stay in step.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        public static final Parcelable.Creator<Object> CREATOR = new SavedStateCreator2();
    }
}
