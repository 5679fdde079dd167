/*
 * Control surface for a DLNA session. It covers setup with two keys, enabling and disabling, and
 * registering action, device and event listeners. It also chooses a renderer or server by a name
 * taken from getRenderList or getServerList, browses, and drives playback, volume and mute. The
 * void commands answer through the action listener, while duration, position and render state are
 * returned directly as strings.
 */
package com.baidu.cyberplayer.dlna;

import java.util.List;

/**
 * PC2TV(DLNA)服务接口；异步操作的结果通过DLNAActionListener返回
 */
public interface IDLNAServiceProvider {

    void initialize(String ak, String sk);

    void enableDLNA();

    void disableDLNA();

    boolean addActionCallBack(DLNAActionListener callBack);

    boolean addDeviceChangeListener(DeviceChangeListener listener);

    boolean addEventListener(DLNADeviceEventListener listener);

    // 渲染设备名称列表，未发现时为null
    List<String> getRenderList();

    void selectRenderDevice(String renderName);

    // 服务端设备名称列表，未发现时为null
    List<String> getServerList();

    void selectServerDevice(String serverName);

    void browser(String objectId, String filter, int startIndex, int requestCount, String sortCriteria);

    void browserFileItems(String objectId, String filter, int startIndex, int requestCount, String sortCriteria);

    void setMediaURI(String mediaUri);

    void play();

    void pause();

    void stop();

    // 目标进度，HH:mm:ss
    void seek(String position);

    String getMediaDuration();

    String getMediaPosition();

    String getRenderState();

    void getVolume();

    void setVolume(int value);

    void getMuteStat();

    void setMuteStat(boolean state);

    void getSupportedProtocols();
}
