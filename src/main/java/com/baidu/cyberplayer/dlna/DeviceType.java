package com.baidu.cyberplayer.dlna;

/**
 * 远程设备类型
 */
public enum DeviceType {
    // 媒体服务端，可浏览其内容目录
    MEDIA_SERVER,
    // 渲染设备，可播放媒体
    MEDIA_RENDERER
}
