// Stand-in for the cyberplayer SDK (not served by any registry)
// Told when a media device joins or leaves the network the control point watches.
package com.baidu.cyberplayer.utils;

public interface ControlPointListener {
    void onDeviceFound(MediaDevice device);

    void onDeviceRemoved(MediaDevice device);
}
