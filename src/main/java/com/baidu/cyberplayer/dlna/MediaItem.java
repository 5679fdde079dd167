/*
 * Base of every browse result: an id, a title, the parent's id and an ItemType naming its kind.
 * The type is set separately from the subclass, so nothing here keeps the two in step.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 浏览服务端得到的一项：目录、文件或文件的资源
 */
public class MediaItem {

    /** 项目类型 */
    public enum ItemType {
        FILE_ITEM,
        RESOURCE_ITEM,
        CONTAINER_ITEM
    }

    private String id;
    private String title;
    private String parentId;
    private ItemType type;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public ItemType getType() {
        return this.type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }
}
