package com.baidu.beautyhunting.widget;

/**
 * Told by AnimatedListAdapter after a row expanded: the expanded area starts expandViewOffset px
 * from the list top and is expandViewHeight px tall.
 */
public interface ScrollListener {

    void shiftChildrenUp(int expandViewOffset, int expandViewHeight);
}
