package com.baidu.beautyhunting.widget;

import android.view.View;

import java.util.LinkedList;

/**
 * Keeps banner pages the pager took off screen so they can be reused. obtain prefers a view
 * whose tag is the requested position, then the longest-kept one, and returns null when none is
 * kept.
 */
public final class ViewPool<T extends View> {

    private final LinkedList<T> views = new LinkedList<T>();

    public T obtain(int position) {
        for (T view : views) {
            Object tag = view.getTag();
            if (tag instanceof Integer && ((Integer) tag).intValue() == position) {
                views.remove(view);
                return view;
            }
        }
        return views.isEmpty() ? null : views.removeFirst();
    }

    /**
     * A null view or one already kept is ignored.
     */
    public void recycle(T view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }
}
