// Stand-in for the cyberplayer SDK (not served by any registry)
// A snapshot of the devices a control point knows, in discovery order.
package com.baidu.cyberplayer.utils;

import java.util.ArrayList;
import java.util.List;

public class MediaDeviceList {
    private final List<MediaDevice> devices;

    MediaDeviceList(List<MediaDevice> devices) {
        this.devices = new ArrayList<MediaDevice>(devices);
    }

    public int size() {
        return this.devices.size();
    }

    public MediaDevice getDevice(int index) {
        return this.devices.get(index);
    }
}
