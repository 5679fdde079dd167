package com.baidu.cyberplayer.dlna;

/**
 * 远程设备事件监听器
 */
public interface DLNADeviceEventListener {

    /**
     * @param type 事件类型
     * @param value 事件附带的值
     */
    void onEventReceived(DLNAEventType type, String value);
}
