// Stand-in for the cyberplayer SDK (not served by any registry)
// A folder of a content directory, holding its child nodes in order. The root's id is "0" and
// its parent id "-1".
package com.baidu.cyberplayer.utils;

import java.util.ArrayList;
import java.util.List;

public class ContentContainer extends ContentNode {
    private final List<ContentNode> nodes = new ArrayList<ContentNode>();
    private boolean searchable;

    public ContentContainer(String id, String parentId, String title) {
        super(id, parentId, title);
    }

    public void addNode(ContentNode node) {
        this.nodes.add(node);
    }

    public int getNodeCount() {
        return this.nodes.size();
    }

    public ContentNode getNode(int index) {
        return this.nodes.get(index);
    }

    /** 子节点个数(UPnP childCount) */
    public int getChildCount() {
        return this.nodes.size();
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    /** 1可搜索，0不可搜索(UPnP searchable) */
    public int getSearchable() {
        return this.searchable ? 1 : 0;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public boolean isItem() {
        return false;
    }
}
