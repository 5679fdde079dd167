/*
 * A directory entry from browsing a server: MediaItem's identity fields plus a child count and a
 * searchable flag, both stored as given.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 服务端目录
 */
public class ContainerItem extends MediaItem {

    private int childCount;
    private boolean searchable;

    public int getChildCount() {
        return this.childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public boolean isSearchable() {
        return this.searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
