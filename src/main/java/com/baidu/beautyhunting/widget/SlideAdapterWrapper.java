package com.baidu.beautyhunting.widget;

import android.view.View;
import android.widget.ListAdapter;

/**
 * The SlideExpandableListView adapter: a tap on a row toggles the view its ViewTag holds.
 */
public class SlideAdapterWrapper extends AnimatedListAdapter {

    public SlideAdapterWrapper(ListAdapter wrapped) {
        super(wrapped);
    }

    @Override
    public View getToggleView(View wrappedView) {
        return wrappedView;
    }

    /**
     * Rows without a ViewTag expand themselves.
     */
    @Override
    public View getAnimatedView(View wrappedView) {
        Object tag = wrappedView.getTag();
        if (tag instanceof ViewTag && ((ViewTag) tag).view != null) {
            return ((ViewTag) tag).view;
        }
        return wrappedView;
    }

    /**
     * Closes the open row, if any.
     */
    public final void collapse() {
        if (animatingView != null && animatingView.getVisibility() == View.VISIBLE) {
            animateItem(animatingView, 1);
        }
        clearAnimation();
    }

    public final void setScrollListener(ScrollListener listener) {
        setListener(listener);
    }
}
