package com.baidu.cyberplayer.dlna;

/**
 * 订阅的远程服务发生变化时的回调
 */
public interface ServiceCallback {

    /**
     * @param uuid 事件订阅标识(SID)
     * @param nextTimeout 事件附带的数值
     * @param eventSubURL 事件附带的字符串
     * @param firstEvent 事件体(XML格式字符串)
     */
    void onServiceEvent(String uuid, long nextTimeout, String eventSubURL, String firstEvent);
}
