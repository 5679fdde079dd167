// Stand-in for the cyberplayer SDK (not served by any registry)
// One resource (res element) of a content item: where to fetch it, its protocol, size and
// duration.
package com.baidu.cyberplayer.utils;

public class ContentResource {
    private final String url;
    private final String protocolInfo;
    private final long size;
    private final String duration;

    /**
     * @param protocolInfo 例如 http-get:*:video/mp4:*
     * @param size 字节数
     * @param duration H:mm:ss，图片等为null
     */
    public ContentResource(String url, String protocolInfo, long size, String duration) {
        this.url = url;
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.duration = duration;
    }

    public String getUrl() {
        return this.url;
    }

    public String getProtocolInfo() {
        return this.protocolInfo;
    }

    public long getSize() {
        return this.size;
    }

    public String getDuration() {
        return this.duration;
    }

    /** 有可访问的地址 */
    public boolean isAvailable() {
        return this.url != null && this.url.length() > 0;
    }
}
