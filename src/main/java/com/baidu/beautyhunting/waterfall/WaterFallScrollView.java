/*
 * ScrollView that pauses the ImageLoader singleton while scrolling and resumes it when scrolling
 * stops, reporting both transitions to a KeyboardListener. onScrollStarted acts only once per
 * scroll, because isScrolling stays true until onScrollStopped.
 */
package com.baidu.beautyhunting.waterfall;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WaterFallScrollView extends ScrollView {


    public final String TAG = WaterFallScrollView.class.getSimpleName();
    KeyboardListener scrollListener;
    Handler scrollHandler = null;
    private GestureDetector gestureDetector = null;
    boolean isScrolling = false;

    public WaterFallScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public WaterFallScrollView(Context context, AttributeSet set)
    {
        super(context, set);
        init(context);
    }

    public WaterFallScrollView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context) {
        isScrolling = false;
        scrollHandler = new ScrollStopHandler(this);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    // 滚动结束
    void onScrollStopped() {
        isScrolling = false;
        ImageLoader.getInstance().resume();
        if (scrollListener != null) {
            // A stop is reported through onKeyboardShown, which the layout's listener uses to stop
            // its periodic checks.
            scrollListener.onKeyboardShown();
        }
    }

    // 滚动开始，仅在未滚动时处理一次
    void onScrollStarted() {
        if (!isScrolling) {
            isScrolling = true;
            ImageLoader.getInstance().pause();
            scrollHandler.sendEmptyMessage(0);
            if (scrollListener != null) {
                // A start is reported through onKeyboardHidden, which restarts the layout's
                // checks.
                scrollListener.onKeyboardHidden();
            }
        }
    }

    public final void setScrollListener(KeyboardListener listener) {
        scrollListener = listener;
    }


    int state = 2;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // The non-short-circuit | runs both the gesture detector and the normal dispatch for
            // every event; an IllegalArgumentException thrown by either is swallowed, and the
            // event is reported as unhandled.
            result = gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 忽略触摸事件处理中的参数异常
        }
        return result;
    }

}
