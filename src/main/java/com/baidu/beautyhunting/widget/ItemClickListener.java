package com.baidu.beautyhunting.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Tapping a row's toggle view expands its hidden view, or collapses it when open. Only one row is
 * open at a time: opening one closes the row opened before. After an expand the ScrollListener
 * is told where the opened area lies.
 */
final class ItemClickListener implements View.OnClickListener {
    final AnimatedListAdapter adapter;
    private final View animatedView;
    private final int position;
    private final View toggleView;

    ItemClickListener(AnimatedListAdapter adapter, View animatedView, int position, View toggleView) {
        this.adapter = adapter;
        this.animatedView = animatedView;
        this.position = position;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View view) {
        Animation running = animatedView.getAnimation();
        // A tap while this row is still sliding is ignored.
        if (running != null && running.hasStarted() && !running.hasEnded()) {
            return;
        }
        animatedView.setAnimation(null);
        if (animatedView.getVisibility() == View.VISIBLE) {
            adapter.animatedPositions.remove(position);
            if (adapter.animatingPosition == position) {
                adapter.animatingPosition = -1;
                adapter.animatingView = null;
            }
            AnimatedListAdapter.animateItem(animatedView, 1);
        } else {
            if (adapter.animatingPosition != -1 && adapter.animatingPosition != position) {
                if (adapter.animatingView != null) {
                    AnimatedListAdapter.animateItem(adapter.animatingView, 1);
                }
                adapter.animatedPositions.remove(adapter.animatingPosition);
            }
            adapter.animatedPositions.add(position);
            adapter.animatingView = animatedView;
            adapter.animatingPosition = position;
            AnimatedListAdapter.animateItem(animatedView, 0);
            if (adapter.listener != null) {
                adapter.listener.shiftChildrenUp(toggleView.getTop() + animatedView.getTop(),
                        adapter.marginByPosition.get(position));
            }
        }
    }
}
