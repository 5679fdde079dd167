package com.baidu.cyberplayer.dlna;

/**
 * DLNA事件类型
 */
public enum DLNAEventType {
    // 媒体时长变化，附带HH:mm:ss
    DURATION_UPDATE,
    // 播放进度变化，附带HH:mm:ss
    POSITION_UPDATE,
    // 渲染设备播放状态变化，附带状态名
    RENDER_STATE_UPDATE,
    // 服务端内容目录变化
    CONTENT_DIRECTORY_UPDATE
}
