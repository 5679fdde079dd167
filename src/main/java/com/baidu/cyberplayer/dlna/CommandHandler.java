/*
 * Runs each DLNA command posted by DlnaController, one at a time on the message thread's looper,
 * and reports every outcome to the controller's DLNAActionListener. The message code in what
 * selects the operation. String arguments arrive in obj, the volume in arg1, and browse parameters
 * in a Bundle. All work goes through the controller's MediaControlPoint and reads or writes the
 * controller's package-private fields (selected devices, timers, playback state, error fields),
 * which the timer pollers also read from their own threads. Enable (101) has to run before render
 * selection (107), because enable creates the timers and poller tasks that selection schedules.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.utils.ContentContainer;
import com.baidu.cyberplayer.utils.ContentItem;
import com.baidu.cyberplayer.utils.ContentNode;
import com.baidu.cyberplayer.utils.ContentResource;
import com.baidu.cyberplayer.utils.MediaDevice;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 用于处理UI发来的消息请求，并通过回调通知其处理结果
 */
class CommandHandler extends Handler {

    /**
     * Message thread whose owner field is the DlnaController that every case reads and updates.
     */
    MessageThread owner = null;

    CommandHandler(MessageThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 101 to 119 match the MSG_ constants in DlnaController, and any other code is
        // ignored. Each success callback reports code 0 with describeError(0), which is the empty
        // string.
        switch (msg.what) {
        //启用DLNA功能
        case 101:
            // Clears the selected devices, the empty-poll counters and the playback state before
            // starting, so a re-enable begins with no device selected.
            this.owner.owner.resetSelection();
            if (this.owner.owner.service.start()) {
                // 创建轮询器
                if (this.owner.owner.stateTimer != null) this.owner.owner.stateTimer.cancel();
                if (this.owner.owner.durationTimer != null) this.owner.owner.durationTimer.cancel();
                if (this.owner.owner.positionTimer != null) this.owner.owner.positionTimer.cancel();
                // A cancelled Timer cannot take new tasks, and a TimerTask can be scheduled only
                // once, so each enable builds fresh timers and fresh poller tasks. They are not
                // scheduled here but on the first render selection.
                this.owner.owner.stateTimer = new Timer();
                this.owner.owner.durationTimer = new Timer();
                this.owner.owner.positionTimer = new Timer();
                this.owner.owner.stateTask = new StatePoller(this.owner.owner);
                this.owner.owner.durationTask = new DurationPoller(this.owner.owner);
                this.owner.owner.positionTask = new PositionPoller(this.owner.owner);

                this.owner.owner.actionListener.onEnableDLNA(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                // describeError maps -1 to the default text "Unknown Error".
                this.owner.owner.actionListener.onEnableDLNA(false, -1,
                        this.owner.owner.describeError(-1));
            }
            break;
        //禁用DLNA功能
        case 102:
            // 断开前如果当前处于播放状态，需要上报停止前的播放时长
            if (this.owner.owner.renderState.equalsIgnoreCase("PLAYING") && this.owner.owner.mediaUri != null) {
                // Seconds played are the time since playback last entered PLAYING plus the time
                // banked by earlier pauses. For example, 45,500 ms since the start plus 30,000 ms
                // banked gives 75 seconds, and integer division drops the fraction.
                long te = ((System.currentTimeMillis() - this.owner.owner.playStartTime)
                        + this.owner.owner.elapsedMillis) / 1000;
                // A total under one second is not reported.
                if (te > 0) {
                    this.owner.owner.reportPlayTime(te);
                }
            }

            // Cancelling and nulling the timers stops all three pollers before the service shuts
            // down; a later enable recreates them.
            if (this.owner.owner.stateTimer != null) {
                this.owner.owner.stateTimer.cancel();
                this.owner.owner.stateTimer = null;
            }

            if (this.owner.owner.durationTimer != null) {
                this.owner.owner.durationTimer.cancel();
                this.owner.owner.durationTimer = null;
            }

            if (this.owner.owner.positionTimer != null) {
                this.owner.owner.positionTimer.cancel();
                this.owner.owner.positionTimer = null;
            }

            if (this.owner.owner.service.stop()) {
                this.owner.owner.actionListener.onDisableDLNA(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onDisableDLNA(false, -1,
                        this.owner.owner.describeError(-1));
            }
            break;
        //设置当前播放地址
        case 103:
            String mediaUri = msg.obj.toString();
            // Stored before the call so that reportError can include the requested address when
            // the call fails.
            this.owner.owner.mediaUri = mediaUri;
            if (this.owner.owner.service.setMediaUri(this.owner.owner.renderDevice, mediaUri)) {
                // A new media address restarts position and duration at zero and the state at
                // STOPPED, so the pollers and seek comparisons do not carry values over from the
                // previous media.
                this.owner.owner.resetPlaybackState();
                this.owner.owner.actionListener.onSetMediaURI(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                // No error is uploaded while no renderer is selected; reportError also returns
                // early in that case.
                if (this.owner.owner.renderDevice != null) {
                    this.owner.owner.reportError();
                }
                // errorCode and errorMessage are the fields setErrorInfo writes, so they hold
                // whatever the last ServiceCallback call stored.
                this.owner.owner.actionListener.onSetMediaURI(false, this.owner.owner.errorCode,
                        this.owner.owner.errorMessage);
            }
            break;
        //播放
        case 104:
            if (this.owner.owner.service.play(this.owner.owner.renderDevice)) {
                this.owner.owner.actionListener.onPlay(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                if (this.owner.owner.renderDevice != null) {
                    this.owner.owner.reportError();
                }
                this.owner.owner.actionListener.onPlay(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //暂停
        case 105:
            if (this.owner.owner.service.pause(this.owner.owner.renderDevice)) {
                this.owner.owner.actionListener.onPause(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onPause(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //停止播放
        case 106:
            if (this.owner.owner.service.stopPlayback(this.owner.owner.renderDevice)) {
                this.owner.owner.actionListener.onStop(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onStop(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //选择渲染设备
        case 107:
            // The name must come from getRenderList, the only code that fills renderDevices with
            // friendly name to UDN entries. The device itself is then looked up by its UDN.
            String renderName = msg.obj.toString();
            String rendererId = this.owner.owner.renderDevices.get(renderName);
            MediaDevice newRender = this.owner.owner.service.findRenderDevice(rendererId);
            // describeError maps -2 to "invalid render name".
            if (newRender == null) {
                this.owner.owner.actionListener.onSelectRenderDevice(false, -2,
                        this.owner.owner.describeError(-2));
            }
            else {
                // Pollers are scheduled only on the first selection after enable: state and
                // position every 1000 ms, duration every 2000 ms, all starting at once. schedule
                // throws IllegalStateException when a task is already scheduled or its timer is
                // cancelled, and that exception is swallowed.
                if (this.owner.owner.renderDevice == null) {
                    try {
                        this.owner.owner.stateTimer.schedule(this.owner.owner.stateTask, 0L, 1000L);
                        this.owner.owner.durationTimer.schedule(this.owner.owner.durationTask, 0L, 2000L);
                        this.owner.owner.positionTimer.schedule(this.owner.owner.positionTask, 0L, 1000L);
                    }
                    catch (IllegalStateException e) {
                        // 轮询任务已调度过时忽略
                    }
                }
                // Re-selecting the current device changes nothing but still reports success.
                if (newRender != this.owner.owner.renderDevice) {
                    if (this.owner.owner.renderDevice != null) {
                        // The previous renderer is unsubscribed before the switch, and the new one
                        // is subscribed; onServiceEvent compares event uuids against the new one's
                        // AVTransport SID.
                        this.owner.owner.service.unsubscribe(this.owner.owner.renderDevice);
                    }
                    this.owner.owner.renderDevice = newRender;
                    this.owner.owner.service.subscribe(this.owner.owner.renderDevice);
                    try {
                        // Protocol info is queried at once and the result is discarded. Any
                        // exception is ignored so that the selection still succeeds.
                        this.owner.owner.service.getProtocolInfo(this.owner.owner.renderDevice);
                    }
                    catch (Exception e) {
                        // 获取协议失败不影响设备选择
                    }
                }
                this.owner.owner.actionListener.onSelectRenderDevice(true, 0,
                        this.owner.owner.describeError(0));
            }
            break;
        //打开静音
        case 108:
            if (this.owner.owner.service.setMute(this.owner.owner.renderDevice, true)) {
                this.owner.owner.actionListener.onSetMute(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onSetMute(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //关闭静音
        case 109:
            // Takes the same path as case 108 with the flag false; both cases report through
            // onSetMute.
            if (this.owner.owner.service.setMute(this.owner.owner.renderDevice, false)) {
                this.owner.owner.actionListener.onSetMute(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onSetMute(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //播放进度设置
        case 110:
            // The direction comes from String.compareTo against the current position. This matches
            // time order only when both values are zero-padded HH:mm:ss. For example, "00:05:00"
            // against "00:10:00" is negative, which gives LEFT.
            String seekPosition = msg.obj.toString();
            int relation = seekPosition.compareTo(this.owner.owner.position);
            if (relation > 0) {
                this.owner.owner.seekDirection = "RIGHT";
            }
            else if (relation < 0) {
                this.owner.owner.seekDirection = "LEFT";
            }
            else {
                this.owner.owner.seekDirection = "NONE";
            }

            // The pre-seek position is saved in lastPosition, and position is set to the target
            // before the device answers. PositionPoller compares its readings against both values
            // to decide when the jump has landed.
            this.owner.owner.lastPosition = this.owner.owner.position;
            this.owner.owner.position = seekPosition;

            // On failure, position and seekDirection keep the values set above.
            if (this.owner.owner.service.seek(this.owner.owner.renderDevice, seekPosition)) {
                this.owner.owner.actionListener.onSeek(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onSeek(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //设置音量
        case 111:
            // The volume travels in arg1, set by setVolume, and no range check happens here.
            int volume = msg.arg1;
            if (this.owner.owner.service.setVolume(this.owner.owner.renderDevice, volume)) {
                this.owner.owner.actionListener.onSetVolume(true, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onSetVolume(false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
            }
            break;
        //获取音量
        case 112:
            int v;
            // Catch order matters. A NullPointerException maps to -3, an ActionFailedException to
            // the error fields, and anything else to -1, and each failure reports the volume as
            // -1. The break in each catch keeps the success callback from firing as well.
            try {
                v = this.owner.owner.service.getVolume(this.owner.owner.renderDevice);
            }
            catch (NullPointerException e) {
                this.owner.owner.actionListener.onGetVolume(false, -1, -3,
                        this.owner.owner.describeError(-3));
                break;
            }
            catch (ActionFailedException r) {
                this.owner.owner.actionListener.onGetVolume(false, -1, this.owner.owner.errorCode, this.owner.owner.errorMessage);
                break;
            }
            catch (Exception e) {
                this.owner.owner.actionListener.onGetVolume(false, -1, -1,
                        this.owner.owner.describeError(-1));
                break;
            }
            this.owner.owner.actionListener.onGetVolume(true, v, 0,
                    this.owner.owner.describeError(0));
            break;
        //获取静音开关状态
        case 113:
            boolean mute = false;
            // Uses the same exception mapping as case 112, with false as the mute value on
            // failure.
            try {
                mute = this.owner.owner.service.getMute(this.owner.owner.renderDevice);
            }
            catch (NullPointerException e) {
                this.owner.owner.actionListener.onGetMute(false, false, -3,
                        this.owner.owner.describeError(-3));
                break;
            }
            catch (ActionFailedException r) {
                this.owner.owner.actionListener.onGetMute(false, false, this.owner.owner.errorCode, this.owner.owner.errorMessage);
                break;
            }
            catch (Exception e) {
                this.owner.owner.actionListener.onGetMute(false, false, -1,
                        this.owner.owner.describeError(-1));
                break;
            }
            this.owner.owner.actionListener.onGetMute(true, mute, 0,
                    this.owner.owner.describeError(0));
            break;
        //获取渲染设备支持的协议
        case 114:
            String supportedProtocols = "";
            // Uses the same exception mapping as case 112, with an empty protocol string on
            // failure.
            try {
                supportedProtocols = this.owner.owner.service.getProtocolInfo(this.owner.owner.renderDevice);
            }
            catch (NullPointerException e) {
                this.owner.owner.actionListener.onGetSupportedProtocols(false, "", -3,
                        this.owner.owner.describeError(-3));
                break;
            }
            catch (ActionFailedException r) {
                this.owner.owner.actionListener.onGetSupportedProtocols(false, "", this.owner.owner.errorCode,
                        this.owner.owner.errorMessage);
                break;
            }
            catch (Exception e) {
                this.owner.owner.actionListener.onGetSupportedProtocols(false, "", -1,
                        this.owner.owner.describeError(-1));
                break;
            }
            this.owner.owner.actionListener.onGetSupportedProtocols(true, supportedProtocols,
                    0,
                    this.owner.owner.describeError(0));
            break;
        //选择服务节点名称
        case 115:
            // The name must come from getServerList, the only code that fills serverDevices with
            // friendly name to UDN entries.
            String serverName = msg.obj.toString();
            String deviceId = this.owner.owner.serverDevices.get(serverName);
            MediaDevice newServer = this.owner.owner.service.findServerDevice(deviceId);
            // describeError maps -5 to "invalid server name".
            if (newServer == null) {
                this.owner.owner.actionListener.onSelectServerDevice(false, -5,
                        this.owner.owner.describeError(-5));
            }
            else {
                // Only a different server triggers resubscription and a reload of its whole
                // content tree into rootContainer, which case 117 searches later.
                if (this.owner.owner.serverDevice != newServer) {
                    if (this.owner.owner.serverDevice != null) {
                        this.owner.owner.service.unsubscribe(this.owner.owner.serverDevice);
                    }
                    this.owner.owner.serverDevice = newServer;
                    this.owner.owner.service.subscribe(this.owner.owner.serverDevice);
                    this.owner.owner.loadRootContainer(this.owner.owner.serverDevice);
                }
                this.owner.owner.actionListener.onSelectServerDevice(true, 0,
                        this.owner.owner.describeError(0));
            }
            break;
        //浏览目录下的内容
        case 116:
            // These keys match the ones browser() writes into the bundle.
            Bundle data = msg.getData();
            String id = data.getString("objectID");
            String filter = data.getString("filter");
            int startIndex = data.getInt("startIndex");
            int requestCount = data.getInt("requestCount");
            String sortCriteria = data.getString("sortCriteria");
            // Unlike case 117, this case queries the server device directly instead of reading the
            // cached root container.
            ContentContainer serverContainer = this.owner.owner.service.browse(this.owner.owner.serverDevice, id, filter,
                    startIndex, requestCount, sortCriteria, false, false);
            int len = serverContainer.getNodeCount();
            // Zero nodes are reported as a failure with -1, so an empty folder and a failed browse
            // reach onBrowse the same way.
            if (len > 0) {
                ArrayList<MediaItem> entities = new ArrayList<MediaItem>(len);
                for (int s = 0; s < len; s++) {
                    ContentNode node = serverContainer.getNode(s);
                    MediaItem entity = null;
                    // Containers become ContainerItem objects, with the child count and a
                    // searchable flag that is true for any positive searchable value.
                    if (node.isContainer()) {
                        ContentContainer container = (ContentContainer) node;

                        ContainerItem folder = new ContainerItem();
                        folder.setChildCount(container.getChildCount());
                        folder.setType(MediaItem.ItemType.CONTAINER_ITEM);
                        folder.setSearchable(container.getSearchable() > 0);

                        entity = folder;
                    }
                    else if (node.isItem()) {
                        ContentItem item = (ContentItem) node;

                        // Uses the same conversion as DlnaController.buildFileItem, filling the
                        // item-level creator, duration, url, class and size first.
                        FileItem fileItem = new FileItem();
                        fileItem.setType(MediaItem.ItemType.FILE_ITEM);
                        fileItem.setCreator(item.getCreator());
                        fileItem.setDuration(item.getDuration());
                        fileItem.setUrl(item.getUrl());
                        fileItem.setUpnpClass(item.getUpnpClass());
                        fileItem.setSize(item.getSize());

                        /// 设置通常（第一个）属性值
                        if (item.getResources().size() > 0) {
                            ContentResource res1 = item.getResource(0);
                            fileItem.setDuration(res1.getDuration());
                            fileItem.setSize(res1.getSize());
                            fileItem.setUrl(res1.getUrl());
                        }

                        /// 设置部分资源属性
                        ContentResource ires = item.getThumbnail();
                        // A thumbnail is attached only when one exists and reports itself
                        // available.
                        if (ires != null && ires.isAvailable()) {
                            ResourceItem fileResource = new ResourceItem();
                            fileResource.setType(MediaItem.ItemType.RESOURCE_ITEM);
                            fileResource.setProtocolInfo(ires.getProtocolInfo());
                            fileResource.setUrl(ires.getUrl());
                            fileResource.setSize(ires.getSize());

                            fileItem.setThumbnail(fileResource);
                        }

                        entity = fileItem;
                    }

                    // Nodes that are neither container nor item leave entity null and are skipped,
                    // so the list can be shorter than the node count.
                    if (entity != null) {
                        entity.setId(node.getId());
                        entity.setTitle(node.getTitle());
                        entity.setParentId(node.getParentId());
                        entities.add(entity);
                    }
                }

                this.owner.owner.actionListener.onBrowse(true, entities, 0,
                        this.owner.owner.describeError(0));
            }
            else {
                this.owner.owner.actionListener.onBrowse(false, null, -1,
                        this.owner.owner.describeError(-1));
            }
            break;
        //浏览所有文件对象
        case 117:
            // Only objectID is read from the bundle.
            String containerId = msg.getData().getString("objectID");
            
            // Requires a selected server whose tree was loaded by case 115; otherwise the result
            // is -3.
            if (this.owner.owner.rootContainer == null || this.owner.owner.serverDevice == null) {
                this.owner.owner.actionListener.onBrowseFileItems(false, null,
                        -3,
                        this.owner.owner.describeError(-3));
            }
            else {
                // Searches the cached tree depth-first, without sending any request to the server.
                ContentContainer targetObject = this.owner.owner.findContainer(this.owner.owner.rootContainer, containerId);
                if (targetObject == null) {
                    this.owner.owner.actionListener.onBrowseFileItems(false, null,
                            -1,
                            this.owner.owner.describeError(-1));
                }
                else {
                    ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
                    // Flattens every item under the container and all of its nested containers
                    // into one list, in tree order.
                    this.owner.owner.collectFileItems(targetObject, fileItems);
                    this.owner.owner.actionListener.onBrowseFileItems(true, fileItems, 0,
                            this.owner.owner.describeError(0));
                }
            }
            break;

        // 渲染设备底层搜索
        case 118:
            // Posted by getRenderList when its empty-result counter reaches 3. It clears the known
            // renderers and then starts a new search, with no callback.
            this.owner.owner.service.clearRenderDevices();
            this.owner.owner.service.searchRenderDevices();
            break;

        // 服务端设备底层搜索
        case 119:
            // Posted by getServerList when its empty-result counter reaches 3. It clears the known
            // servers and starts a new search, with no callback.
            this.owner.owner.service.clearServerDevices();
            this.owner.owner.service.searchServerDevices();
            break;

        default:
            break;
        }
    }
}
