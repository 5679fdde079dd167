/*
 * Receives the outcome of asynchronous DLNA operations, one callback per operation, each with a
 * success flag, an error code and a message. The query callbacks also carry their result: the mute
 * flag, the volume, the protocol string, or the browsed items as direct children or as file items.
 */
package com.baidu.cyberplayer.dlna;

import java.util.ArrayList;

/**
 * DLNA操作结果回调；每个回调带是否成功、错误码和错误描述
 */
public interface DLNAActionListener {

    void onEnableDLNA(boolean success, int errorCode, String errorMessage);

    void onDisableDLNA(boolean success, int errorCode, String errorMessage);

    void onSelectRenderDevice(boolean success, int errorCode, String errorMessage);

    void onSelectServerDevice(boolean success, int errorCode, String errorMessage);

    void onSetMediaURI(boolean success, int errorCode, String errorMessage);

    void onPlay(boolean success, int errorCode, String errorMessage);

    void onPause(boolean success, int errorCode, String errorMessage);

    void onStop(boolean success, int errorCode, String errorMessage);

    void onSeek(boolean success, int errorCode, String errorMessage);

    void onSetMute(boolean success, int errorCode, String errorMessage);

    void onSetVolume(boolean success, int errorCode, String errorMessage);

    /**
     * In the value-returning callbacks the value sits between the success flag and the error code.
     */
    void onGetMute(boolean success, boolean mute, int errorCode, String errorMessage);

    void onGetVolume(boolean success, int volume, int errorCode, String errorMessage);

    void onGetSupportedProtocols(boolean success, String protocols, int errorCode, String errorMessage);

    // 浏览结果为目录的直接子项
    void onBrowse(boolean success, ArrayList<MediaItem> items, int errorCode, String errorMessage);

    // 浏览结果为目录下所有层级的文件
    void onBrowseFileItems(boolean success, ArrayList<FileItem> items, int errorCode, String errorMessage);
}
