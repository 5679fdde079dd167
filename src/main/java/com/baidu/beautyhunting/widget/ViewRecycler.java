package com.baidu.beautyhunting.widget;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * Pool of page views a pager has removed. obtain(position) prefers the view last used at that
 * position and otherwise hands out any pooled view; null when the pool is empty.
 */
public final class ViewRecycler<T extends View> {
    private final ArrayList<T> pool = new ArrayList<T>();
    private final SparseArray<T> byPosition = new SparseArray<T>();

    public T obtain(int position) {
        T view = byPosition.get(position);
        if (view == null || !pool.contains(view)) {
            view = pool.isEmpty() ? null : pool.get(pool.size() - 1);
        }
        if (view != null) {
            pool.remove(view);
            byPosition.put(position, view);
        }
        return view;
    }

    /** Returns a view that left the pager; a view is pooled at most once. */
    public void recycle(T view) {
        if (view != null && !pool.contains(view)) {
            pool.add(view);
        }
    }
}
