package com.baidu.beautyhunting.ui;

/**
 * 加载状态
 */
public enum LoadState {

    /**
     * Position 0 in multi-page mode uses First. The page after the last item uses Loading while
     * more data exists, and Last otherwise.
     */
    First, // 首页
    Loading, // 加载更多
    Last, // 已全部加载
    ;
}
