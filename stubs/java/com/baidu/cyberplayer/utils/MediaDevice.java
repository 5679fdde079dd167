// Stand-in for the cyberplayer SDK (not served by any registry)
// A UPnP media device on the (in-memory) network: a MediaRenderer (AVTransport, RenderingControl,
// ConnectionManager) or a MediaServer (ContentDirectory, ConnectionManager). A test makes one with
// renderer(..)/server(..) and puts it on the network with MediaControlPoint.addDevice.
package com.baidu.cyberplayer.utils;

import java.util.ArrayList;
import java.util.List;

public class MediaDevice {
    public static final String TYPE_MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String TYPE_MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:1";
    public static final String SERVICE_AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String SERVICE_RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    public static final String SERVICE_CONNECTION_MANAGER = "urn:schemas-upnp-org:service:ConnectionManager:1";
    public static final String SERVICE_CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";

    private final String udn;
    private final String friendlyName;
    private final String deviceType;
    private final List<DeviceService> services = new ArrayList<DeviceService>();

    public MediaDevice(String udn, String friendlyName, String deviceType) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
        if (TYPE_MEDIA_RENDERER.equals(deviceType)) {
            this.services.add(new DeviceService(SERVICE_AV_TRANSPORT));
            this.services.add(new DeviceService(SERVICE_RENDERING_CONTROL));
        }
        else if (TYPE_MEDIA_SERVER.equals(deviceType)) {
            this.services.add(new DeviceService(SERVICE_CONTENT_DIRECTORY));
        }
        this.services.add(new DeviceService(SERVICE_CONNECTION_MANAGER));
    }

    /** 渲染设备 */
    public static MediaDevice renderer(String udn, String friendlyName) {
        return new MediaDevice(udn, friendlyName, TYPE_MEDIA_RENDERER);
    }

    /** 媒体服务端 */
    public static MediaDevice server(String udn, String friendlyName) {
        return new MediaDevice(udn, friendlyName, TYPE_MEDIA_SERVER);
    }

    public String getUDN() {
        return this.udn;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public boolean isRenderer() {
        return TYPE_MEDIA_RENDERER.equals(this.deviceType);
    }

    public boolean isServer() {
        return TYPE_MEDIA_SERVER.equals(this.deviceType);
    }

    /** 指定类型的服务，设备没有该服务时为null */
    public DeviceService getService(String serviceType) {
        for (DeviceService service : this.services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
