package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before a row's expandable view is first drawn, records its height as the margin that hides it,
 * then shows or hides it as AnimatedListAdapter remembers.
 */
final class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AnimatedListAdapter adapter;
    private final View animatedView;
    private final int position;

    ItemPreDrawListener(AnimatedListAdapter adapter, View animatedView, int position) {
        this.adapter = adapter;
        this.animatedView = animatedView;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        animatedView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (adapter.marginByPosition.get(position, -1) == -1) {
            adapter.marginByPosition.put(position, animatedView.getHeight());
        }
        adapter.applyItemVisibility(animatedView, position);
        return true;
    }
}
