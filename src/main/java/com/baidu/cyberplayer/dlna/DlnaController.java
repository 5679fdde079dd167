/*
 * Single entry point for DLNA control. Public calls post messages to the handler that
 * MessageThread creates, and CommandHandler runs each one on that thread against the
 * MediaControlPoint built here, reporting results to the DLNAActionListener. The controller is
 * also the service's callback target, receiving device arrivals and removals, subscription events
 * and error details. Three TimerTask pollers refresh renderState, duration and position from timer
 * threads, and updateRenderState, updateDuration and updatePosition raise change events on the
 * DLNADeviceEventListener. updateRenderState also accounts played time across play, pause and stop
 * and uploads it through reportPlayTime.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.utils.AuthManager;
import com.baidu.cyberplayer.utils.ContentContainer;
import com.baidu.cyberplayer.utils.ContentItem;
import com.baidu.cyberplayer.utils.ContentNode;
import com.baidu.cyberplayer.utils.ContentResource;
import com.baidu.cyberplayer.utils.ControlPointListener;
import com.baidu.cyberplayer.utils.MediaControlPoint;
import com.baidu.cyberplayer.utils.MediaDevice;
import com.baidu.cyberplayer.utils.MediaDeviceList;
import com.baidu.cyberplayer.utils.StatManager;
import com.baidu.cyberplayer.utils.StatUploader;
import com.baidu.cyberplayer.utils.ToastUtil;
import com.baidu.cyberplayer.utils.XmlNode;
import com.baidu.cyberplayer.utils.XmlParseException;
import com.baidu.cyberplayer.utils.XmlParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个单例类用于管理所有PC2TV功能相关操作
 */
public class DlnaController implements IDLNAServiceProvider, ServiceCallback, ControlPointListener, ToastUtil {

    /**
     * Created lazily by getInstance, so only the context from the first call is kept.
     */
    private static DlnaController instance = null;

    // 1秒钟轮询一次，用于更新播放状态
    private final int stateIntervalMs = 1000;

    // 2秒钟轮询一次，用于更新媒体时长
    private final int durationIntervalMs = 2000;

    // 1秒钟轮询一次，用于更新播放进度
    private final int positionIntervalMs = 1000;

    // 在服务请求远程对象根容器时通过该key设置需要浏览的对象标识
    private final String objectIdKey = "objectID";

    // 在服务请求远程对象根容器时通过该key设置需要浏览的对象中附带的属性列表
    private final String filterKey = "filter";

    // 在服务请求远程对象列表时通过该key设置需要浏览的起始位置
    private final String startIndexKey = "startIndex";

    // 在服务请求远程对象列表时通过该key设置需要浏览的排序标准
    private final String sortCriteriaKey = "sortCriteria";

    // 在服务请求远程对象列表时通过该key设置需要浏览的元素个数
    private final String requestCountKey = "requestCount";

    // 启用DLNA功能
    private final int MSG_ENABLE = 101;

    // 禁用DLNA功能
    private final int MSG_DISABLE = 102;

    // 设置当前媒体项
    private final int MSG_SET_MEDIA_URI = 103;

    // 开始播放
    private final int MSG_PLAY = 104;

    // 暂停播放
    private final int MSG_PAUSE = 105;

    // 停止播放
    private final int MSG_STOP = 106;

    // 选择渲染设备
    private final int MSG_SELECT_RENDER = 107;

    // 打开静音开关
    private final int MSG_MUTE_ON = 108;

    // 关闭静音开关
    private final int MSG_MUTE_OFF = 109;

    // 设置播放进度
    private final int MSG_SEEK = 110;

    // 设置音量
    private final int MSG_SET_VOLUME = 111;

    // 获取音量
    private final int MSG_GET_VOLUME = 112;

    // 获取静音开关状态
    private final int MSG_GET_MUTE = 113;

    // 获取渲染设备支持的协议列表
    private final int MSG_GET_PROTOCOLS = 114;

    // 选择当前服务节点
    private final int MSG_SELECT_SERVER = 115;

    // 浏览服务节点下的子项
    private final int MSG_BROWSE = 116;

    // 浏览服务节点下的所有文件
    private final int MSG_BROWSE_FILE_ITEMS = 117;

    // 渲染设备底层搜索
    private final int MSG_RENDER_SEARCH = 118;

    // 服务端设备底层搜索
    private final int MSG_SERVER_SEARCH = 119;

    // 具体的PC2TV服务实现
    MediaControlPoint service = null;

    /**
     * Set by initialize; enableDLNA refuses to start while it is null.
     */
    private AuthManager config = null;

    // 当前选中的渲染设备
    MediaDevice renderDevice = null;

    // 当前选中的服务端设备
    MediaDevice serverDevice = null;

    // 用于存储渲染设备对象并用设备名作为其key
    Map<String, String> renderDevices = null;

    // 用于存储服务设备对象并用设备名作为其key
    Map<String, String> serverDevices = null;

    // 业务回调接口
    com.baidu.cyberplayer.dlna.DLNAActionListener actionListener = null;

    // 事件通知接口
    private DLNADeviceEventListener eventListener = null;

    // 远程设备变化回调接口
    private DeviceChangeListener deviceChangeListener = null;

    // 媒体时长轮询器
    Timer durationTimer = null;

    // 播放进度轮询器
    Timer positionTimer = null;

    // 播放状态轮询器
    Timer stateTimer = null;

    /**
     * The context from the first getInstance call, used for authorization, statistics and uploads.
     */
    private Context context = null;

    // 最近设置的媒体地址
    String mediaUri = null;

    // 播放起始时间，用毫秒表示
    long playStartTime = 0;

    // 播放经过时间，用毫秒表示
    long elapsedMillis = 0;

    // 保存上次出错信息
    private int lastError = -1;

    // 表示用户调整进度的方向，取值为NONE、LEFT或RIGHT
    String seekDirection = "NONE";

    // 错误代码
    int errorCode = 0;

    // 错误描述
    String errorMessage = "";

    // 消息循环
    volatile Handler handler = null;

    // 媒体时长轮询任务
    TimerTask durationTask = null;

    // 播放进度轮询任务
    TimerTask positionTask = null;

    // 播放状态轮询任务
    TimerTask stateTask = null;

    // 根容器
    ContentContainer rootContainer;

    // 媒体时长
    String duration;

    // 跳转前的播放进度
    String lastPosition;

    // 当前播放进度
    String position;

    // 渲染设备正在播放的地址
    private String playingUri;

    // 播放状态
    String renderState;

    // 记录渲染设备连续为空的次数
    private int emptyRenderPolls;

    // 记录服务端设备连续为空的次数
    private int emptyServerPolls;

    /**
     * 单例构造函数
     * @param context Android上下文
     */
    private DlnaController(Context context) {
        // 构造底层服务并注册回调
        this.service = new MediaControlPoint();
        // Registers this object as the service's error callback, event handler and control point
        // listener.
        this.service.setServiceCallback((ServiceCallback) this);
        this.service.setEventHandler((ToastUtil) this);
        this.service.setControlPointListener((ControlPointListener) this);
        this.context = context;

        // 构造消息循环
        MessageThread thread = new MessageThread(this);
        // The handler is created on the new thread, so the constructor busy-waits with yield until
        // MessageThread publishes it. handler is volatile, so that write is seen here, and every
        // public command call relies on it being non-null.
        thread.start();
        while (this.handler == null) {
            Thread.yield();
        }
    }

    /**
     * 时间转换，HH:mm:ss转换为秒数
     * @param strTime 需要转换的时间
     * @return 转换后的时间，单位为秒
     */
    private long timeToSeconds(String strTime) {
        // Stays 0 when the string cannot be parsed.
        long time = 0;

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = df.parse(strTime);
            // Date fields are read in the same default time zone the parser used, so "01:02:03"
            // gives 3600 + 120 + 3 = 3723. The default lenient parser rolls 24 hours or more into
            // the next day, so whole days are dropped.
            time = date.getHours() * 60 * 60
                    + date.getMinutes() * 60
                    + date.getSeconds();
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 获取PC2TV控制器实例
     * @param context Android上下文
     * @return PC2TV控制器实例
     */
    public static DlnaController getInstance(Context context) {
        // Later calls return the same instance and ignore their context argument.
        if (DlnaController.instance == null) {
            DlnaController.instance = new DlnaController(context);
        }

        return DlnaController.instance;
    }
    
    /**
     * 在内部内容项和外部文件对象之间转换
     * @param item 内容项
     * @return 外部文件对象
     */
    private FileItem buildFileItem(ContentItem item) {
        // Returns null for null or non-item input; collectFileItems passes only nodes that report
        // isItem.
        if (item == null || !item.isItem()) {
            return null;
        }

        FileItem fileItem = new FileItem();
        fileItem.setType(MediaItem.ItemType.FILE_ITEM);
        fileItem.setCreator(item.getCreator());
        fileItem.setDuration(item.getDuration());
        fileItem.setUrl(item.getUrl());
        fileItem.setUpnpClass(item.getUpnpClass());
        fileItem.setSize(item.getSize());

        /// 设置通常（第一个）属性值
        if (item.getResources().size() > 0) {
            // When a first resource exists, its duration, size and url replace the item-level
            // values, the same as in CommandHandler's browse case.
            ContentResource res1 = item.getResource(0);
            fileItem.setDuration(res1.getDuration());
            fileItem.setSize(res1.getSize());
            fileItem.setUrl(res1.getUrl());
        }

        /// 设置部分资源属性
        ContentResource ires = item.getThumbnail();
        if (ires != null && ires.isAvailable()) {
            ResourceItem fileResource = new ResourceItem();
            fileResource.setType(MediaItem.ItemType.RESOURCE_ITEM);
            fileResource.setProtocolInfo(ires.getProtocolInfo());
            fileResource.setUrl(ires.getUrl());
            fileResource.setSize(ires.getSize());

            fileItem.setThumbnail(fileResource);
        }

        fileItem.setId(item.getId());
        fileItem.setTitle(item.getTitle());
        fileItem.setParentId(item.getParentId());
        
        return fileItem;
    }

    /**
     * 递归遍历容器，用目标对象ID查找容器
     * @param root 根容器
     * @param objectId 目标容器ID
     * @return 目标对象
     */
    ContentContainer findContainer(ContentContainer root, String objectId) {
        // Returns root itself when its id matches; otherwise it returns the first match among the
        // child containers, or null. Items are never descended into. root and its id must be
        // non-null, because getId().equals is called on them.
        ContentContainer target = root;

        if (!root.getId().equals(objectId)) {
            target = null;

            // Children are searched depth-first in node order, and the loop stops at the first
            // hit, so with duplicate ids the earliest one in that order wins.
            int len = root.getNodeCount();
            for (int i = 0; i < len; i++) {
                ContentNode node = root.getNode(i);
                if (node.isContainer()) {
                    ContentContainer container = findContainer((ContentContainer) node, objectId);
                    if (container != null) {
                        target = container;
                        break;
                    }
                }
            }
        }

        return target;
    }

    /**
     * 通用的错误码描述转换
     * @param errorCode 错误码
     * @return 错误描述
     */
    String describeError(int errorCode) {
        String errorMessage = "";

        // -1 and any code not listed fall to "Unknown Error". 0 maps to the empty string that
        // every success callback sends.
        switch (errorCode) {
        case -5:
            errorMessage = "invalid server name";
            break;
        case -4:
            errorMessage = "Permission denied";
            break;
        case -3:
            errorMessage = "Underlying resource hasn't been ready";
            break;
        case -2:
            errorMessage = "invalid render name";
            break;
        case 0:
            errorMessage = "";
            break;
            
        default:
            errorMessage = "Unknown Error";
            break;
        }

        return errorMessage;
    }

    /**
     * 将时间字符串转换为标准格式
     * @param time 时间字符串
     * @return 标准格式时间字符串
     */
    final String normalizeTime(String time) {
        String result = null;

        // Round-trips through HH:mm:ss to zero-pad the fields. For example, "1:2:3" becomes
        // "01:02:03" and "00:05:30.500" becomes "00:05:30", because parse stops at the first
        // character it cannot use. Returns null when the start of the string is not parseable. The
        // padded form is what makes String comparisons of positions follow time order.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            result = sdf.format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 递归收集所有文件项
     * @param root 当前容器
     * @param fileItems 收集结果
     */
    void collectFileItems(ContentContainer root, List<FileItem> fileItems) {
        // Appends to the caller's list, which must be non-null, in depth-first node order, so a
        // subcontainer's items appear where that subcontainer sits among its siblings.
        int len = root.getNodeCount();
        for (int i = 0; i < len; i++) {
            ContentNode node = root.getNode(i);
            if (node.isContainer()) {
                collectFileItems((ContentContainer) node, fileItems);
            }
            else if (node.isItem()) {
                FileItem item = buildFileItem((ContentItem) node);
                fileItems.add(item);
            }
        }
    }

    /**
     * 清除当前选中的渲染设备和服务端目录
     */
    final void resetSelection() {
        // Called at enable, so a new session starts with no devices and fresh empty-poll counts.
        renderDevice = null;
        serverDevice = null;
        emptyRenderPolls = 0;
        emptyServerPolls = 0;
        resetPlaybackState();
    }

    /**
     * 重置播放状态
     */
    final void resetPlaybackState() {
        // These zero values match the "00:00:00" checks in DurationPoller and PositionPoller,
        // which keep querying a paused renderer until a real value arrives. STOPPED is the
        // baseline that updateRenderState compares against.
        position = "00:00:00";
        duration = "00:00:00";
        lastPosition = "00:00:00";
        seekDirection = "NONE";
        renderState = "STOPPED";
    }

    /**
     * 从服务端设备获取根容器
     * @param serverDevice 目标服务端设备
     */
    void loadRootContainer(MediaDevice serverDevice) {
        // A null device leaves the previous rootContainer unchanged.
        if (serverDevice != null) {
            this.rootContainer = this.service.getContentTree(serverDevice);
        }
    }

    /**
     * 上报错误码
     */
    void reportError() {
        if (renderDevice == null) {
            return;
        }

        // Requires a selected renderer, whose friendly name goes into the record.
        String deviceId = renderDevice.getFriendlyName();
        // The record is a JSON object with short code keys, uploaded through StatUploader. A
        // JSONException is printed, and the partly filled record is still uploaded.
        JSONObject root = new JSONObject();
        try {
            root.put("04", this.mediaUri);
            root.put("09", deviceId);
            root.put("10", this.lastError);
            root.put("01", "020201");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        StatUploader.upload(this.context, root);
    }

    /**
     * <p>记录最近一次操作的错误码和错误描述</p>
     *
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    @Override
    public void setErrorInfo(int errorCode, String errorMsg) {
        // CommandHandler's failure branches report these two fields, so they describe whatever was
        // last stored here.
        this.errorCode = errorCode;
        this.errorMessage = errorMsg;
    }

    /**
     * 上报播放时长
     * @param elapsedSeconds 播放时长，单位为秒
     */
    void reportPlayTime(long elapsedSeconds) {
        // Requires the address cached when the renderer entered PLAYING and a selected renderer;
        // otherwise the method returns early and elapsedMillis is kept.
        if (this.playingUri == null || this.playingUri.length() == 0) {
            return;
        }
        
        if (renderDevice == null) {
            return;
        }

        String deviceId = renderDevice.getFriendlyName();
        JSONObject root = new JSONObject();
        try {
            root.put("04", this.playingUri);
            // The media duration is sent as whole seconds through timeToSeconds.
            root.put("07", timeToSeconds(this.duration));
            root.put("09", deviceId);
            root.put("08", elapsedSeconds);
            root.put("01", "020101");
        }
        catch (JSONException e) {
            e.printStackTrace();
            // A build failure returns before the upload and leaves elapsedMillis unchanged.
            return;
        }

        StatUploader.upload(this.context, root);

        // 重置为0，累计新阶段的播放时长
        this.elapsedMillis = 0;
    }

    /**
     * 远程设备变化监听器
     *
     * @param device 新增的设备
     */
    @Override
    public void onDeviceFound(MediaDevice device) {
        if (this.deviceChangeListener == null) {
            return;
        }

        // Only the ":1" MediaServer and MediaRenderer device types are forwarded, by friendly
        // name. Other types are ignored, as is every device when no listener is set.
        if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1")) {
            this.deviceChangeListener.onDeviceAdded(DeviceType.MEDIA_SERVER, device.getFriendlyName());
        }
        else if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
            this.deviceChangeListener.onDeviceAdded(DeviceType.MEDIA_RENDERER, device.getFriendlyName());
        }
    }

    /**
     * 更新媒体时长
     * @param duration 时长字符串, HH:mm:ss
     */
    public void updateDuration(String duration) {
        // Unparseable input yields null and is dropped. An event fires only when the normalized
        // value differs from the stored one, so "0:03:10" after "00:03:10" fires nothing.
        String normalizedDuration = normalizeTime(duration);
        if (normalizedDuration != null && !normalizedDuration.equals(this.duration)) {
            this.duration = normalizedDuration;
            if (this.eventListener != null) {
                this.eventListener.onEventReceived(DLNAEventType.DURATION_UPDATE, this.duration);
            }
        }
    }

    /**
     * 服务发生变化
     *
     * @param uuid 事件订阅标识
     * @param nextTimeout 事件附带的数值
     * @param eventSubURL 事件附带的字符串
     * @param firstEvent 事件体(XML格式字符串)
     */
    @Override
    public void onServiceEvent(String uuid, long nextTimeout, String eventSubURL, String firstEvent) {
        if (this.serverDevice != null) {
            // Matches the event uuid against the SID of the server's ContentDirectory service, and
            // then only signals that the directory changed, with an empty payload.
            String ctServiceId = this.serverDevice.getService("urn:schemas-upnp-org:service:ContentDirectory:1").getSID();
            if (ctServiceId.equals(uuid) && this.eventListener != null) {
                eventListener.onEventReceived(DLNAEventType.CONTENT_DIRECTORY_UPDATE, "");
            }
        }
        else if (this.renderDevice != null) {
            // For the renderer's AVTransport events, the XML body is parsed, and the val attribute
            // of InstanceID/TransportState becomes the new render state.
            String stServiceId = this.renderDevice.getService("urn:schemas-upnp-org:service:AVTransport:1").getSID();
            if (stServiceId.equals(uuid)) {
                XmlNode node = null;
                try {
                    XmlParser parser = new XmlParser();
                    node = parser.parse(firstEvent);
                    if (node == null) {
                        return;
                    }
                }
                catch (XmlParseException e) {
                    e.printStackTrace();
                    return;
                }

                // An event without InstanceID or TransportState leaves the state unchanged.
                XmlNode instanceId = node.getNode("InstanceID");
                if (instanceId != null) {
                    node = instanceId.getNode("TransportState");
                    if (node != null) {
                        updateRenderState(node.getAttributeValue("val"));
                    }
                }
            }
        }
    }

    /**
     * 设置DLNA操作回调
     *
     * @param callBack 操作回调接口
     */
    @Override
    public boolean addActionCallBack(com.baidu.cyberplayer.dlna.DLNAActionListener callBack) {
        // Holds a single listener: a later call replaces the earlier one, and the method always
        // returns true.
        this.actionListener = callBack;
        return true;
    }

    /**
     * 添加远程设备状态改变监听器
     *
     * @param listener 监听器
     * @return true/false 是否添加成功
     */
    @Override
    public boolean addDeviceChangeListener(DeviceChangeListener listener) {
        // Holds a single listener that a later call replaces; always returns true.
        this.deviceChangeListener = listener;
        return true;
    }

    /**
     * 添加事件监听器
     *
     * @param listener 事件监听器
     * @return true/false 是否添加成功
     */
    @Override
    public boolean addEventListener(DLNADeviceEventListener listener) {
        // Holds a single listener that a later call replaces; always returns true.
        this.eventListener = listener;
        return true;
    }

    /**
     * 远程设备变化监听器
     *
     * @param device 移除的设备
     */
    @Override
    public void onDeviceRemoved(MediaDevice device) {
        if (this.deviceChangeListener == null) {
            return;
        }

        // Mirrors onDeviceFound for removals, with the same type filter.
        if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1")) {
            this.deviceChangeListener.onDeviceRemoved(DeviceType.MEDIA_SERVER, device.getFriendlyName());
        }
        else if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1")) {
            this.deviceChangeListener.onDeviceRemoved(DeviceType.MEDIA_RENDERER, device.getFriendlyName());
        }
    }

    /**
     * 更新当前播放进度
     * @param position 播放进度，HH:mm:ss
     */
    public void updatePosition(String position) {
        // Compares the value as given, without normalizing it, so callers pass an already
        // normalized HH:mm:ss value. An event fires only on a change.
        if (!position.equals(this.position)){
            this.position = position;
            if (this.eventListener != null) {
                this.eventListener.onEventReceived(DLNAEventType.POSITION_UPDATE, this.position);
            }
        }
    }

    /**
     * 浏览对象列表
     * @param objectId 指定要请求的对象ID
     * @param filter 指定data中携带的属性
     * @param startIndex 指定请求起始位置
     * @param requestCount 指定请求个数
     * @param sortCriteria 列表排序
     */
    @Override
    public void browser(String objectId, String filter, int startIndex, int requestCount, String sortCriteria) {
        // Returns at once. The bundle keys are the ones CommandHandler reads, and the result
        // arrives through onBrowse.
        Message msg = this.handler.obtainMessage();
        msg.what = MSG_BROWSE;

        Bundle data = new Bundle();
        data.putString(this.objectIdKey, objectId);
        data.putString(this.filterKey, filter);
        data.putInt(this.startIndexKey, startIndex);
        data.putInt(this.requestCountKey, requestCount);
        data.putString(this.sortCriteriaKey, sortCriteria);
        msg.setData(data);

        this.handler.sendMessage(msg);
    }

    /**
     * 递归获取指定容器下的所有文件对象
     *
     * @param objectId 指定要请求的对象ID
     * @param filter 指定data中携带的属性
     * @param startIndex 指定请求起始位置
     * @param requestCount 指定请求个数
     * @param sortCriteria 列表排序
     */
    @Override
    public void browserFileItems(String objectId, String filter, int startIndex, int requestCount, String sortCriteria) {
        // The result arrives through onBrowseFileItems, and the handler searches the tree cached
        // when the server was selected.
        Message msg = this.handler.obtainMessage();
        msg.what = MSG_BROWSE_FILE_ITEMS;

        Bundle data = new Bundle();
        data.putString(this.objectIdKey, objectId);
        data.putString(this.filterKey, filter);
        data.putInt(this.startIndexKey, startIndex);
        data.putInt(this.requestCountKey, requestCount);
        data.putString(this.sortCriteriaKey, sortCriteria);
        msg.setData(data);

        this.handler.sendMessage(msg);
    }

    /**
     * 更新当前播放状态
     * @param state 播放状态
     */
    public void updateRenderState(String state) {
        // The comparison ignores case, so a repeated state in different letter case changes
        // nothing. Both StatePoller and AVTransport events call this method.
        if (!state.equalsIgnoreCase(this.renderState)) {
            // oldState is dereferenced below, so renderState must already hold a value;
            // resetPlaybackState sets it at enable.
            String oldState = this.renderState;

            this.renderState = state;
            if (this.eventListener != null) {
                this.eventListener.onEventReceived(DLNAEventType.RENDER_STATE_UPDATE, state);
            }

            if (this.renderState.equalsIgnoreCase("PLAYING")) {
                // 播放状态下缓存当前播放地址，主要用于停止播放时上报
                this.playingUri = this.service.getCurrentUri();
            }

            // The branches are checked in order, and at most one runs. Example: play 30 s, then
            // pause (elapsedMillis becomes 30000), then play 20 s (playStartTime is reset), then
            // stop. That reports (20000 + 30000) / 1000 = 50 seconds.
            if (oldState.equalsIgnoreCase("PLAYING") && (this.renderState.equalsIgnoreCase("STOPPED")
                    || this.renderState.equalsIgnoreCase("TRANSITIONING"))) {
                // 从播放切换到停止或转场，需要上报播放时长
                long elapsedSeconds = (System.currentTimeMillis() - this.playStartTime + this.elapsedMillis) / 1000;
                if (elapsedSeconds > 0) {
                    reportPlayTime(elapsedSeconds);
                }
            }
            else if (oldState.equalsIgnoreCase("PAUSED_PLAYBACK") && this.renderState.equalsIgnoreCase("STOPPED")) {
                // From pause, only the banked time counts, because the running stretch was already
                // added when playback paused.
                long elapsedSeconds = this.elapsedMillis / 1000;
                if (elapsedSeconds > 0) {
                    reportPlayTime(elapsedSeconds);
                }
            }
            else if (oldState.equalsIgnoreCase("PLAYING") && this.renderState.equalsIgnoreCase("PAUSED_PLAYBACK")) {
                // 播放时切换到暂停，累加当前播放时间
                this.elapsedMillis += (System.currentTimeMillis() - this.playStartTime);
            }
            else if (this.renderState.equalsIgnoreCase("PLAYING")) {
                // 从非播放态切换到播放状态，记录开始播放时间
                this.playStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 禁用DLNA功能，断开全部远程设备连接
     */
    @Override
    public void disableDLNA() {
        // Teardown, including a final play-time report while playing, runs on the handler thread.
        this.handler.sendEmptyMessage(this.MSG_DISABLE);
    }

    /**
     * 启用DLNA功能，建立远程设备连接
     */
    @Override
    public void enableDLNA() {
        // Requires initialize to have set config, and the permission check must pass. Otherwise
        // the listener gets -4 directly on the calling thread, so addActionCallBack must be called
        // first.
        if (this.config != null && this.config.hasPermission("05")) {
            this.handler.sendEmptyMessage(this.MSG_ENABLE);
        }
        else {
            this.actionListener.onEnableDLNA(false, -4, describeError(-4));
        }
    }

    /**
     * 获取媒体时长
     *
     * @return 媒体时长，HH:mm:ss
     */
    @Override
    public String getMediaDuration() {
        // Returns the value last stored by updateDuration or a reset, without querying the device.
        return this.duration;
    }

    /**
     * 获取当前播放进度
     *
     * @return 当前播放进度，HH:mm:ss
     */
    @Override
    public String getMediaPosition() {
        // Returns the value last stored by updatePosition, a seek, or a reset, without querying
        // the device.
        return this.position;
    }

    /**
     * 从渲染设备获取当前静音开关状态，结果通过回调返回
     */
    @Override
    public void getMuteStat() {
        // The result arrives through onGetMute.
        this.handler.sendEmptyMessage(this.MSG_GET_MUTE);
    }

    /**
     * 获取已发现的渲染设备列表
     *
     * @return 渲染设备列表
     */
    @Override
    public List<String> getRenderList() {
        // Returns null, not an empty list, when nothing is found. Each non-empty result rebuilds
        // renderDevices from scratch. Devices that share a friendly name collapse into one entry
        // holding the last UDN, and the list order follows the HashMap keys.
        MediaDeviceList deviceContainer = this.service.getRenderDevices();

        List<String> renderList = null;

        // emptyRenderPolls counts empty results and resets only when it reaches 3 or in
        // resetSelection. The call that reaches 3 posts a background search.
        if (deviceContainer.size() == 0) {
            this.emptyRenderPolls ++;
            if (this.emptyRenderPolls == 3) {
                this.emptyRenderPolls = 0;

                // 连续3次未发现渲染设备, 则启动底层渲染设备搜索
                this.handler.sendEmptyMessage(this.MSG_RENDER_SEARCH);
            }
        }
        else {
            this.renderDevices = new HashMap<String, String>();
            for (int i = 0; i < deviceContainer.size(); i++) {
                MediaDevice device = deviceContainer.getDevice(i);

                this.renderDevices.put(device.getFriendlyName(), device.getUDN());
            }

            renderList = new ArrayList<String>(this.renderDevices.keySet());
        }

        return renderList;
    }

    /**
     * 获取当前渲染设备播放状态
     *
     * @return 播放状态
     */
    @Override
    public String getRenderState() {
        return this.renderState;
    }

    /**
     * 返回服务器列表
     *
     * @return 服务器列表
     */
    @Override
    public List<String> getServerList() {
        // Uses the same scheme as getRenderList, applied to servers and serverDevices.
        MediaDeviceList deviceContainer = this.service.getServerDevices();

        List<String> serverList = null;

        if (deviceContainer.size() == 0) {
            this.emptyServerPolls++;
            if (this.emptyServerPolls == 3) {
                this.emptyServerPolls = 0;

                // 连续3次未发现服务端设备, 则启动底层服务端设备搜索
                this.handler.sendEmptyMessage(this.MSG_SERVER_SEARCH);
            }
        }
        else {
            this.serverDevices = new HashMap<String, String>();
            for (int i = 0; i < deviceContainer.size(); i++) {
                MediaDevice device = deviceContainer.getDevice(i);

                this.serverDevices.put(device.getFriendlyName(), device.getUDN());
            }

            serverList = new ArrayList<String>(this.serverDevices.keySet());
        }

        return serverList;
    }

    /**
     * 从渲染设备获取支持的协议
     */
    @Override
    public void getSupportedProtocols() {
        // The result arrives through onGetSupportedProtocols.
        this.handler.sendEmptyMessage(this.MSG_GET_PROTOCOLS);
    }

    /**
     * 从渲染设备获取当前音量值
     */
    @Override
    public void getVolume() {
        // The result arrives through onGetVolume.
        this.handler.sendEmptyMessage(this.MSG_GET_VOLUME);
    }

    /**
     * 用于初始化，同时设置应用ak和sk
     *
     * @param ak 应用ak
     * @param sk 应用sk
     */
    @Override
    public void initialize(String ak, String sk) {
        // Must run before enableDLNA, which checks the AuthManager stored here. ak and sk go to
        // AuthManager, and ak goes to StatManager, which is started here.
        AuthManager.setKeys(ak, sk);
        this.config = AuthManager.getInstance(this.context);
        this.config.verify();

        StatManager.setAppKey(ak);
        StatManager.getInstance(this.context).start();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // The result arrives through onPause.
        this.handler.sendEmptyMessage(this.MSG_PAUSE);
    }

    /**
     * 开始播放
     */
    @Override
    public void play() {
        // The result arrives through onPlay.
        this.handler.sendEmptyMessage(this.MSG_PLAY);
    }

    /**
     * 设置当前播放进度
     *
     * @param position 播放进度，HH:mm:ss
     */
    @Override
    public void seek(String position) {
        // The position should be zero-padded HH:mm:ss, because the handler compares it as a string
        // with the current position to set the seek direction.
        Message msg = this.handler.obtainMessage();
        msg.what = this.MSG_SEEK;
        msg.obj = position;

        this.handler.sendMessage(msg);
    }

    /**
     * 选择指定名称的渲染设备
     *
     * @param renderName 渲染设备名称
     */
    @Override
    public void selectRenderDevice(String renderName) {
        // The name must be one that getRenderList returned; the result arrives through
        // onSelectRenderDevice.
        Message msg = this.handler.obtainMessage();
        msg.what = this.MSG_SELECT_RENDER;
        msg.obj = renderName;

        this.handler.sendMessage(msg);
    }

    /**
     * 通过设备名称选择服务端目录
     *
     * @param serverName 服务端名称
     */
    @Override
    public void selectServerDevice(String serverName) {
        // The name must be one that getServerList returned; selecting a new server also loads its
        // content tree.
        Message msg = this.handler.obtainMessage();
        msg.what = this.MSG_SELECT_SERVER;
        msg.obj = serverName;

        this.handler.sendMessage(msg);
    }

    /**
     * 设置当前播放地址
     *
     * @param mediaUri 媒体文件地址
     */
    @Override
    public void setMediaURI(String mediaUri) {
        // The result arrives through onSetMediaURI, and a success also resets position, duration
        // and state.
        Message msg = this.handler.obtainMessage();
        msg.what = this.MSG_SET_MEDIA_URI;
        msg.obj = mediaUri;

        this.handler.sendMessage(msg);
    }

    /**
     * 设置当前静音开关状态
     * 
     * @param state 是否启用静音
     */
    @Override
    public void setMuteStat(boolean state) {
        // Both states report through onSetMute.
        if (state) {
            this.handler.sendEmptyMessage(this.MSG_MUTE_ON);
        }
        else {
            this.handler.sendEmptyMessage(this.MSG_MUTE_OFF);
        }
    }

    /**
     * 设置当前音量值
     * 
     * @param value 音量值
     */
    @Override
    public void setVolume(int value) {
        Message msg = this.handler.obtainMessage();

        msg.what = this.MSG_SET_VOLUME;
        // The value is passed unchecked in arg1.
        msg.arg1 = value;
        this.handler.sendMessage(msg);
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // The result arrives through onStop.
        this.handler.sendEmptyMessage(this.MSG_STOP);
    }
}
