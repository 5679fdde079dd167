/*
 * One resource of a file, such as the thumbnail FileItem holds: MediaItem's identity fields plus a
 * protocol-info string, a url and a size.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 文件的一个资源，例如缩略图
 */
public class ResourceItem extends MediaItem {

    private String protocolInfo;
    private String url;
    private long size;

    public String getProtocolInfo() {
        return this.protocolInfo;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
