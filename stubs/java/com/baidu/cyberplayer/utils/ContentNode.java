// Stand-in for the cyberplayer SDK (not served by any registry)
// One object of a media server's content directory: a container (folder) or an item (file).
package com.baidu.cyberplayer.utils;

public abstract class ContentNode {
    private final String id;
    private final String parentId;
    private final String title;

    protected ContentNode(String id, String parentId, String title) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
    }

    public String getId() {
        return this.id;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getTitle() {
        return this.title;
    }

    public abstract boolean isContainer();

    public abstract boolean isItem();
}
