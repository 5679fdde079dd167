/*
 * Forwards WaterFallScrollView's scroll notifications to the layout: onKeyboardShown stops the
 * periodic scroll checks and onKeyboardHidden restarts them.
 */
package com.baidu.beautyhunting.waterfall;

final class LayoutScrollListener implements KeyboardListener
{

    private final NewWaterFallLayout layout;

    LayoutScrollListener(NewWaterFallLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onKeyboardShown()
    {
        layout.stopScrollHandler();
    }

    @Override
    public final void onKeyboardHidden()
    {
        // 重新启动滚动检查
        layout.scrollHandler.removeMessages(0);
        // Removing message 0 first leaves a single self-rescheduling message, so checks never run
        // twice per period.
        layout.scrollHandler.sendEmptyMessage(0);
    }
}
