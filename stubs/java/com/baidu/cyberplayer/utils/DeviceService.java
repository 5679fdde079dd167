// Stand-in for the cyberplayer SDK (not served by any registry)
// One UPnP service of a media device. getSID() is the subscription id while a control point is
// subscribed to its events, null otherwise.
package com.baidu.cyberplayer.utils;

public class DeviceService {
    private final String serviceType;
    private String sid;

    DeviceService(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public synchronized String getSID() {
        return this.sid;
    }

    synchronized void setSID(String sid) {
        this.sid = sid;
    }
}
