/*
 * Told when a remote server or renderer, known only by its name, appears or disappears.
 */
package com.baidu.cyberplayer.dlna;

/**
 * 远程设备上线/下线监听器，设备用名称标识
 */
public interface DeviceChangeListener {

    void onDeviceAdded(DeviceType type, String deviceName);

    void onDeviceRemoved(DeviceType type, String deviceName);
}
