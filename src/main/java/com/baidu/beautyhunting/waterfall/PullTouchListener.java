/*
 * Turns a downward drag at the top of the parent ScrollView into a pull-to-refresh. It writes
 * pullStartY and pullDistance on the layout and flips its RefreshHeader. Touches are ignored while
 * the header is loading.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.MotionEvent;
import android.view.View;

final class PullTouchListener implements View.OnTouchListener {

    private final NewWaterFallLayout layout;
    private float lastY;

    PullTouchListener(NewWaterFallLayout layout) {
        this.layout = layout;
        // MAX_VALUE means the first move never looks like a downward step.
        lastY = Float.MAX_VALUE;
    }

    private void resetPull() {
        layout.pullRefresher.hide();
        layout.pullStartY = -1f;
        layout.pullDistance = 0f;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (layout.pullRefresher.isLoading()) {
            return false;
        }
        float curY = event.getY();
        boolean ret = false;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            // Releasing after the header flipped up starts loading and calls onPullRelease; the
            // header stays shown until, for example, setData hides it.
            if (layout.pullRefresher.isFlipped() && layout.loadListener != null) {
                layout.pullRefresher.startLoading();
                // 执行下拉刷新后的逻辑
                layout.loadListener.onPullRelease();
                // reset状态
                layout.pullStartY = -1f;
                layout.pullDistance = 0f;
            }
            else {
                resetPull();
            }
            layout.invalidate();

            layout.checkLoadMore(false);
            break;
        case MotionEvent.ACTION_MOVE:
            int scrollY = v.getScrollY();
            if (scrollY <= 0) {
                if (!layout.pullRefresher.isVisible()) {
                    // 首先显示
                    layout.pullRefresher.show();
                }
                else {
                    // The pull origin is the previous y of the first downward step at the top:
                    // moving from 300 to 310 sets pullStartY to 300.
                    if (curY > lastY && layout.pullStartY == -1) {
                        layout.pullStartY = lastY;
                    }
                    if (layout.pullStartY != -1) {
                        layout.pullDistance = curY - layout.pullStartY;
                        if (layout.pullDistance <= 0) {
                            resetPull();
                        }
                        else {
                            // Past twice the header height the header flips up: height 80, start
                            // 300 and finger at 480 give 180 > 160.
                            if (layout.pullDistance > layout.pullRefresher.getHeight() * 2) {
                                layout.pullRefresher.flipUp();
                            }
                            else {
                                layout.pullRefresher.flipDown();
                            }
                        }
                        layout.invalidate();
                        // Returning true consumes the move, so the ScrollView does not scroll
                        // while pulling.
                        ret = true;
                    }
                }
            }
            break;
        default:
            break;
        }

        lastY = curY;
        return ret;
    }
}
