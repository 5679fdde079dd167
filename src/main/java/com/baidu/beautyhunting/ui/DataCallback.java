package com.baidu.beautyhunting.ui;

/**
 * Receives results from a data model.
 */
public interface DataCallback {

    void onItemChanged(Object data);

    void onItemUpdated(Object data);

    void onRefreshed(Object data);
    
    /**
     * FollowFragment2 ignores success. NearByFragment calls onDataFinished when it is false.
     */
    void onLoaded(boolean success, Object data);
}
