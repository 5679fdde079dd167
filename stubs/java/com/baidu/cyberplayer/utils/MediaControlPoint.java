// Stand-in for the cyberplayer SDK (not served by any registry)
// The SDK's UPnP control point. The network is held in memory: a test puts devices on it with
// addDevice (and removeDevice), and gives a media server its content with setContentTree. A
// started control point discovers the devices, sends them actions and receives their events.
// Per device it keeps what the device holds: a renderer's URI, transport state
// (PLAYING/PAUSED_PLAYBACK/STOPPED), position, volume and mute, and a server's content tree.
// Failed actions record an error through the ToastUtil given to setEventHandler and return false
// (getters throw ActionFailedException instead); a null device gives a NullPointerException in
// getters and error -3 elsewhere.
package com.baidu.cyberplayer.utils;

import com.baidu.cyberplayer.dlna.ActionFailedException;
import com.baidu.cyberplayer.dlna.ServiceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MediaControlPoint {
    public static final int ERROR_UNREACHABLE = -1;
    public static final int ERROR_NOT_READY = -3;
    public static final int ERROR_INVALID_ACTION = 401;
    public static final int ERROR_INVALID_ARGS = 402;
    public static final int ERROR_OUT_OF_RANGE = 601;
    public static final int ERROR_TRANSITION = 701;
    public static final int ERROR_NO_SUCH_OBJECT = 701;
    public static final int ERROR_SEEK_TARGET = 711;

    /** 渲染设备支持的协议(ConnectionManager的Sink) */
    public static final String SINK_PROTOCOLS = "http-get:*:video/mp4:*,http-get:*:video/x-flv:*,"
            + "http-get:*:video/mpeg:*,http-get:*:audio/mpeg:*,http-get:*:audio/mp4:*,"
            + "http-get:*:image/jpeg:*,http-get:*:image/png:*";

    private static final Object LOCK = new Object();
    // The network: every device that answers, in the order it joined.
    private static final List<MediaDevice> network = new ArrayList<MediaDevice>();
    // Device state by UDN.
    private static final Map<String, RendererState> rendererStates = new HashMap<String, RendererState>();
    private static final Map<String, ContentContainer> contentTrees = new HashMap<String, ContentContainer>();
    private static final Map<String, Integer> systemUpdateIds = new HashMap<String, Integer>();
    // Subscriptions: SID -> the control point that made it.
    private static final Map<String, MediaControlPoint> subscribers = new HashMap<String, MediaControlPoint>();
    private static final List<MediaControlPoint> started = new ArrayList<MediaControlPoint>();
    private static long eventSeq;

    private ServiceCallback serviceCallback;
    private ControlPointListener controlPointListener;
    private ToastUtil eventHandler;
    private final List<MediaDevice> renderDevices = new ArrayList<MediaDevice>();
    private final List<MediaDevice> serverDevices = new ArrayList<MediaDevice>();
    private boolean running;
    // UDN of the renderer the last action went to.
    private String currentRenderer;
    // The last error recorded.
    private int lastErrorCode;
    private String lastErrorMessage;

    // ---- the in-memory network (for tests and the start class) ----

    /** 设备上线；已启动的控制点会发现它 */
    public static void addDevice(MediaDevice device) {
        List<MediaControlPoint> points;
        synchronized (LOCK) {
            for (MediaDevice d : network) {
                if (d.getUDN().equals(device.getUDN())) {
                    return;
                }
            }
            network.add(device);
            points = new ArrayList<MediaControlPoint>(started);
        }
        for (MediaControlPoint cp : points) {
            cp.discover(device);
        }
    }

    /** 设备下线 */
    public static void removeDevice(MediaDevice device) {
        List<MediaControlPoint> points;
        synchronized (LOCK) {
            if (!network.remove(device)) {
                return;
            }
            points = new ArrayList<MediaControlPoint>(started);
        }
        for (MediaControlPoint cp : points) {
            cp.lose(device);
        }
    }

    /** 所有设备下线并清除其状态 */
    public static void clearNetwork() {
        List<MediaDevice> devices;
        synchronized (LOCK) {
            devices = new ArrayList<MediaDevice>(network);
        }
        for (MediaDevice d : devices) {
            removeDevice(d);
        }
        synchronized (LOCK) {
            rendererStates.clear();
            contentTrees.clear();
            systemUpdateIds.clear();
            subscribers.clear();
        }
    }

    /** 设置服务端的内容目录(根容器id为"0")，并通知订阅者 */
    public static void setContentTree(MediaDevice server, ContentContainer root) {
        String sid;
        int updateId;
        synchronized (LOCK) {
            contentTrees.put(server.getUDN(), root);
            Integer old = systemUpdateIds.get(server.getUDN());
            updateId = old == null ? 1 : old.intValue() + 1;
            systemUpdateIds.put(server.getUDN(), Integer.valueOf(updateId));
            DeviceService cds = server.getService(MediaDevice.SERVICE_CONTENT_DIRECTORY);
            sid = cds == null ? null : cds.getSID();
        }
        sendEvent(sid, "/ContentDirectory/event",
                "<propertyset><property><SystemUpdateID>" + updateId + "</SystemUpdateID></property></propertyset>");
    }

    // ---- setup ----

    public void setServiceCallback(ServiceCallback callback) {
        this.serviceCallback = callback;
    }

    public void setControlPointListener(ControlPointListener listener) {
        this.controlPointListener = listener;
    }

    public void setEventHandler(ToastUtil handler) {
        this.eventHandler = handler;
    }

    /** 启动控制点并搜索全部设备 */
    public boolean start() {
        synchronized (LOCK) {
            this.running = true;
            if (!started.contains(this)) {
                started.add(this);
            }
        }
        searchRenderDevices();
        searchServerDevices();
        return true;
    }

    /** 停止控制点，取消订阅并忘记已发现的设备 */
    public boolean stop() {
        synchronized (LOCK) {
            this.running = false;
            started.remove(this);
            List<String> own = new ArrayList<String>();
            for (Map.Entry<String, MediaControlPoint> e : subscribers.entrySet()) {
                if (e.getValue() == this) {
                    own.add(e.getKey());
                }
            }
            for (MediaDevice d : network) {
                for (String serviceType : new String[] { MediaDevice.SERVICE_AV_TRANSPORT, MediaDevice.SERVICE_CONTENT_DIRECTORY }) {
                    DeviceService s = d.getService(serviceType);
                    if (s != null && own.contains(s.getSID())) {
                        s.setSID(null);
                    }
                }
            }
            subscribers.values().removeAll(Collections.singleton(this));
            this.renderDevices.clear();
            this.serverDevices.clear();
        }
        return true;
    }

    // ---- discovery ----

    public MediaDeviceList getRenderDevices() {
        synchronized (LOCK) {
            return new MediaDeviceList(this.renderDevices);
        }
    }

    public MediaDeviceList getServerDevices() {
        synchronized (LOCK) {
            return new MediaDeviceList(this.serverDevices);
        }
    }

    public void clearRenderDevices() {
        synchronized (LOCK) {
            this.renderDevices.clear();
        }
    }

    public void clearServerDevices() {
        synchronized (LOCK) {
            this.serverDevices.clear();
        }
    }

    public void searchRenderDevices() {
        search(MediaDevice.TYPE_MEDIA_RENDERER);
    }

    public void searchServerDevices() {
        search(MediaDevice.TYPE_MEDIA_SERVER);
    }

    /** 按UDN查找已发现的渲染设备 */
    public MediaDevice findRenderDevice(String udn) {
        return find(this.renderDevices, udn);
    }

    /** 按UDN查找已发现的服务端设备 */
    public MediaDevice findServerDevice(String udn) {
        return find(this.serverDevices, udn);
    }

    private MediaDevice find(List<MediaDevice> devices, String udn) {
        synchronized (LOCK) {
            if (udn != null) {
                for (MediaDevice d : devices) {
                    if (udn.equals(d.getUDN())) {
                        return d;
                    }
                }
            }
            return null;
        }
    }

    private void search(String deviceType) {
        List<MediaDevice> candidates;
        synchronized (LOCK) {
            if (!this.running) {
                return;
            }
            candidates = new ArrayList<MediaDevice>();
            for (MediaDevice d : network) {
                if (d.getDeviceType().equals(deviceType)) {
                    candidates.add(d);
                }
            }
        }
        for (MediaDevice d : candidates) {
            discover(d);
        }
    }

    private void discover(MediaDevice device) {
        synchronized (LOCK) {
            if (!this.running) {
                return;
            }
            List<MediaDevice> list = device.isRenderer() ? this.renderDevices
                    : device.isServer() ? this.serverDevices : null;
            if (list == null || list.contains(device)) {
                return;
            }
            list.add(device);
        }
        if (this.controlPointListener != null) {
            this.controlPointListener.onDeviceFound(device);
        }
    }

    private void lose(MediaDevice device) {
        boolean known;
        synchronized (LOCK) {
            known = this.renderDevices.remove(device) | this.serverDevices.remove(device);
        }
        if (known && this.controlPointListener != null) {
            this.controlPointListener.onDeviceRemoved(device);
        }
    }

    // ---- events ----

    public boolean subscribe(MediaDevice device) {
        if (device == null) {
            return false;
        }
        synchronized (LOCK) {
            DeviceService s = eventService(device);
            if (!this.running || s == null || !network.contains(device)) {
                return false;
            }
            String sid = "uuid:" + UUID.randomUUID().toString();
            s.setSID(sid);
            subscribers.put(sid, this);
            return true;
        }
    }

    public boolean unsubscribe(MediaDevice device) {
        if (device == null) {
            return false;
        }
        synchronized (LOCK) {
            DeviceService s = eventService(device);
            if (s == null || s.getSID() == null) {
                return false;
            }
            subscribers.remove(s.getSID());
            s.setSID(null);
            return true;
        }
    }

    private static DeviceService eventService(MediaDevice device) {
        return device.getService(device.isRenderer() ? MediaDevice.SERVICE_AV_TRANSPORT
                : MediaDevice.SERVICE_CONTENT_DIRECTORY);
    }

    private static void sendEvent(String sid, String eventSubURL, String body) {
        if (sid == null) {
            return;
        }
        MediaControlPoint cp;
        long seq;
        synchronized (LOCK) {
            cp = subscribers.get(sid);
            seq = eventSeq++;
        }
        if (cp != null && cp.serviceCallback != null) {
            cp.serviceCallback.onServiceEvent(sid, seq, eventSubURL, body);
        }
    }

    /** Tells the subscriber of a renderer its new transport state (AVTransport LastChange). */
    private static void sendStateEvent(MediaDevice device, String state) {
        DeviceService s = device.getService(MediaDevice.SERVICE_AV_TRANSPORT);
        sendEvent(s == null ? null : s.getSID(), "/AVTransport/event",
                "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"" + state + "\"/></InstanceID></Event>");
    }

    // ---- renderer actions ----

    private void fail(int code, String message) {
        this.lastErrorCode = code;
        this.lastErrorMessage = message;
        if (this.eventHandler != null) {
            this.eventHandler.setErrorInfo(code, message);
        }
    }

    /** The device's state when it is a reachable renderer, else null with the error recorded. */
    private RendererState renderer(MediaDevice device) {
        if (device == null || !this.running) {
            fail(ERROR_NOT_READY, "Underlying resource hasn't been ready");
            return null;
        }
        if (!network.contains(device)) {
            fail(ERROR_UNREACHABLE, "Device is not reachable");
            return null;
        }
        if (!device.isRenderer()) {
            fail(ERROR_INVALID_ACTION, "Invalid Action");
            return null;
        }
        RendererState state = rendererStates.get(device.getUDN());
        if (state == null) {
            state = new RendererState();
            rendererStates.put(device.getUDN(), state);
        }
        this.currentRenderer = device.getUDN();
        return state;
    }

    /** Same as renderer(..) for getters: a null device throws NullPointerException, other errors ActionFailedException. */
    private RendererState rendererForQuery(MediaDevice device) throws ActionFailedException {
        if (device == null) {
            throw new NullPointerException("device");
        }
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                throw new ActionFailedException(this.lastErrorCode, this.lastErrorMessage);
            }
            return state;
        }
    }

    public boolean setMediaUri(MediaDevice device, String uri) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (uri == null || uri.length() == 0) {
                fail(ERROR_INVALID_ARGS, "Invalid Args");
                return false;
            }
            state.uri = uri;
            // In this stub the duration is looked up in the content trees set with setContentTree,
            // and stays 0 when no server lists the URI; a UPnP renderer reports the duration of
            // the media it has loaded itself, through its AVTransport service.
            state.durationSec = durationOf(uri);
            state.setState(RendererState.STOPPED, 0);
        }
        sendStateEvent(device, RendererState.STOPPED);
        return true;
    }

    public boolean play(MediaDevice device) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (state.uri == null) {
                fail(ERROR_TRANSITION, "Transition not available");
                return false;
            }
            if (RendererState.PLAYING.equals(state.state())) {
                return true;
            }
            state.setState(RendererState.PLAYING, state.position());
        }
        sendStateEvent(device, RendererState.PLAYING);
        return true;
    }

    public boolean pause(MediaDevice device) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (!RendererState.PLAYING.equals(state.state())) {
                fail(ERROR_TRANSITION, "Transition not available");
                return false;
            }
            state.setState(RendererState.PAUSED, state.position());
        }
        sendStateEvent(device, RendererState.PAUSED);
        return true;
    }

    public boolean stopPlayback(MediaDevice device) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (state.uri == null) {
                fail(ERROR_TRANSITION, "Transition not available");
                return false;
            }
            state.setState(RendererState.STOPPED, 0);
        }
        sendStateEvent(device, RendererState.STOPPED);
        return true;
    }

    /** @param target H:mm:ss */
    public boolean seek(MediaDevice device, String target) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (state.uri == null) {
                fail(ERROR_TRANSITION, "Transition not available");
                return false;
            }
            long sec = parseTime(target);
            if (sec < 0 || (state.durationSec > 0 && sec > state.durationSec)) {
                fail(ERROR_SEEK_TARGET, "Illegal seek target");
                return false;
            }
            state.setState(state.state(), sec);
            return true;
        }
    }

    /** @param volume 0-100 */
    public boolean setVolume(MediaDevice device, int volume) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            if (volume < 0 || volume > 100) {
                fail(ERROR_OUT_OF_RANGE, "Argument Value Out of Range");
                return false;
            }
            state.volume = volume;
            return true;
        }
    }

    public boolean setMute(MediaDevice device, boolean mute) {
        synchronized (LOCK) {
            RendererState state = renderer(device);
            if (state == null) {
                return false;
            }
            state.mute = mute;
            return true;
        }
    }

    public int getVolume(MediaDevice device) throws ActionFailedException {
        return rendererForQuery(device).volume;
    }

    public boolean getMute(MediaDevice device) throws ActionFailedException {
        return rendererForQuery(device).mute;
    }

    /** 播放状态：PLAYING、PAUSED_PLAYBACK或STOPPED */
    public String getTransportState(MediaDevice device) throws ActionFailedException {
        RendererState state = rendererForQuery(device);
        synchronized (LOCK) {
            return state.state();
        }
    }

    /** 当前进度，H:mm:ss */
    public String getPosition(MediaDevice device) throws ActionFailedException {
        RendererState state = rendererForQuery(device);
        synchronized (LOCK) {
            return formatTime(state.position());
        }
    }

    /** 媒体时长，H:mm:ss；未知时为0:00:00 */
    public String getMediaDuration(MediaDevice device) throws ActionFailedException {
        return formatTime(rendererForQuery(device).durationSec);
    }

    /** 渲染设备支持的协议列表 */
    public String getProtocolInfo(MediaDevice device) throws ActionFailedException {
        rendererForQuery(device);
        // Every renderer answers the same fixed SINK_PROTOCOLS list in this stub, whatever the
        // device; a UPnP renderer reports its own sink protocols through its ConnectionManager
        // service.
        return SINK_PROTOCOLS;
    }

    /** 最近一次操作的渲染设备的媒体地址 */
    public String getCurrentUri() {
        synchronized (LOCK) {
            RendererState state = this.currentRenderer == null ? null : rendererStates.get(this.currentRenderer);
            return state == null ? null : state.uri;
        }
    }

    // ---- content directory ----

    /** 服务端的整个内容目录；没有内容时为空的根容器 */
    public ContentContainer getContentTree(MediaDevice device) {
        synchronized (LOCK) {
            ContentContainer root = device == null ? null : contentTrees.get(device.getUDN());
            return root != null ? root : new ContentContainer("0", "-1", "root");
        }
    }

    /**
     * 浏览服务端目录
     * @param browseMetadata true时结果只含对象本身，false时为其子节点
     * @param recursive true时子节点包括所有层级(深度优先)
     * @return 结果容器；失败时为空容器，错误已记录
     */
    public ContentContainer browse(MediaDevice device, String objectId, String filter, int startIndex,
            int requestCount, String sortCriteria, boolean browseMetadata, boolean recursive) {
        ContentContainer result = new ContentContainer(objectId, "-1", "");
        synchronized (LOCK) {
            if (device == null || !this.running) {
                fail(ERROR_NOT_READY, "Underlying resource hasn't been ready");
                return result;
            }
            if (!network.contains(device) || !device.isServer()) {
                fail(ERROR_UNREACHABLE, "Device is not reachable");
                return result;
            }
            ContentNode target = findNode(getContentTree(device), objectId);
            if (target == null) {
                fail(ERROR_NO_SUCH_OBJECT, "No such object");
                return result;
            }
            List<ContentNode> nodes = new ArrayList<ContentNode>();
            if (browseMetadata) {
                nodes.add(target);
            }
            else if (target.isContainer()) {
                collect((ContentContainer) target, recursive, nodes);
            }
            if (sortCriteria != null && sortCriteria.trim().length() > 1
                    && sortCriteria.trim().substring(1).startsWith("dc:title")) {
                Collections.sort(nodes, new TitleComparator(sortCriteria.trim().startsWith("-")));
            }
            int from = Math.max(0, startIndex);
            int to = requestCount > 0 ? Math.min(nodes.size(), from + requestCount) : nodes.size();
            for (int i = from; i < to; i++) {
                result.addNode(nodes.get(i));
            }
        }
        return result;
    }

    private static ContentNode findNode(ContentContainer root, String id) {
        if (root.getId().equals(id)) {
            return root;
        }
        for (int i = 0; i < root.getNodeCount(); i++) {
            ContentNode node = root.getNode(i);
            if (node.getId().equals(id)) {
                return node;
            }
            if (node.isContainer()) {
                ContentNode found = findNode((ContentContainer) node, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(ContentContainer container, boolean recursive, List<ContentNode> out) {
        for (int i = 0; i < container.getNodeCount(); i++) {
            ContentNode node = container.getNode(i);
            out.add(node);
            if (recursive && node.isContainer()) {
                collect((ContentContainer) node, true, out);
            }
        }
    }

    /** Duration of a media URI as a server on the network describes it; 0 when none does. */
    private static long durationOf(String uri) {
        for (ContentContainer root : contentTrees.values()) {
            long d = durationIn(root, uri);
            if (d > 0) {
                return d;
            }
        }
        return 0;
    }

    private static long durationIn(ContentContainer container, String uri) {
        for (int i = 0; i < container.getNodeCount(); i++) {
            ContentNode node = container.getNode(i);
            if (node.isContainer()) {
                long d = durationIn((ContentContainer) node, uri);
                if (d > 0) {
                    return d;
                }
            }
            else if (node.isItem()) {
                for (ContentResource res : ((ContentItem) node).getResources()) {
                    if (uri.equals(res.getUrl()) && res.getDuration() != null) {
                        return Math.max(0, parseTime(res.getDuration()));
                    }
                }
            }
        }
        return 0;
    }

    /** H:mm:ss[.fff] to seconds; -1 if it is not a time. */
    static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            int dot = parts[2].indexOf('.');
            String sec = dot < 0 ? parts[2] : parts[2].substring(0, dot);
            long h = Long.parseLong(parts[0]);
            long m = Long.parseLong(parts[1]);
            long s = Long.parseLong(sec);
            if (h < 0 || m < 0 || m > 59 || s < 0 || s > 59) {
                return -1;
            }
            return h * 3600 + m * 60 + s;
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    static String formatTime(long seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
