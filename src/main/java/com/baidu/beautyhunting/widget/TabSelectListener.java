package com.baidu.beautyhunting.widget;

/**
 * Told when a RankTabBar tab is tapped; index is 1 for the first tab and 2 for the second.
 */
public interface TabSelectListener {

    void onTabSelected(int index);
}
