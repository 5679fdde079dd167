/*
 * A playable file found by browsing a server: MediaItem's identity fields plus creator, duration
 * text, url, class string, byte size and a thumbnail. Every accessor stores or returns the value
 * unchecked, so any field stays null or zero until something sets it.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 服务端文件，url可直接交给setMediaURI播放
 */
public class FileItem extends MediaItem {

    private String creator;
    // 时长，H:mm:ss
    private String duration;
    private String url;
    private String upnpClass;
    // 大小，字节
    private long size;
    /**
     * The thumbnail is a whole ResourceItem, so its own url, size and protocol info are read
     * through it.
     */
    private ResourceItem thumbnail;

    public String getCreator() {
        return this.creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpnpClass() {
        return this.upnpClass;
    }

    public void setUpnpClass(String upnpClass) {
        this.upnpClass = upnpClass;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public ResourceItem getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(ResourceItem thumbnail) {
        this.thumbnail = thumbnail;
    }
}
