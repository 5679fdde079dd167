// Stand-in for the cyberplayer SDK (not served by any registry)
// A file of a content directory. Its url, size and duration are those of its first resource.
package com.baidu.cyberplayer.utils;

import java.util.ArrayList;
import java.util.List;

public class ContentItem extends ContentNode {
    private final String upnpClass;
    private String creator;
    private final List<ContentResource> resources = new ArrayList<ContentResource>();
    private ContentResource thumbnail;

    /**
     * @param upnpClass 例如 object.item.videoItem
     */
    public ContentItem(String id, String parentId, String title, String upnpClass) {
        super(id, parentId, title);
        this.upnpClass = upnpClass;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void addResource(ContentResource resource) {
        this.resources.add(resource);
    }

    public void setThumbnail(ContentResource thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getUpnpClass() {
        return this.upnpClass;
    }

    public String getUrl() {
        return this.resources.isEmpty() ? null : this.resources.get(0).getUrl();
    }

    public long getSize() {
        return this.resources.isEmpty() ? 0 : this.resources.get(0).getSize();
    }

    public String getDuration() {
        return this.resources.isEmpty() ? null : this.resources.get(0).getDuration();
    }

    public List<ContentResource> getResources() {
        return this.resources;
    }

    public ContentResource getResource(int index) {
        return this.resources.get(index);
    }

    /** 缩略图资源，没有时为null */
    public ContentResource getThumbnail() {
        return this.thumbnail;
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public boolean isItem() {
        return true;
    }
}
