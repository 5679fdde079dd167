/*
 * Loads the message history of one private conversation and tracks which message ids have been
 * seen. The conversation partner (tuid), the newest-message state (latestState) and the polling
 * state (pollState) are static, so every instance shares them. Constructing a model resets both
 * states. createRequest builds a PrivMsgListRequest from the next id and, in state 0, a lastid
 * taken from the cached list or from latestState. handleResult parses the reply itself, reverses
 * the items into a new list, updates latestState and reports through resultCallback.onRefresh.
 * appendSentMessage adds a locally sent message and re-sorts only when it is older than the
 * current tail.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgDataModel;
import com.baidu.beautyhunting.model.json.JSONPrivMsgModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;
import com.baidu.beautyhunting.util.TimeUtil;

import java.util.ArrayList;

/**
 * 私信消息Model
 */
public class PrivMsgModel extends BaseListModel<JSONDisplayItem, DisplayItem> {
    
    private static final String TAG = PrivMsgModel.class.getSimpleName();
    
    /** 最后一个收到的消息的rid键 */
    private static String RID_KEY = "rid";
    /** 最后一个收到的消息的时间key */
    private static String TIME_KEY = "time";
    
    /** 当前对话用户id */
    private static String tuid = null;
    /** 最后一条消息状态数据信息 */
    private static Bundle latestState = new Bundle();
    /** 轮询消息状态数据信息 */
    private static Bundle pollState = new Bundle();
    
    /**
     * 构造函数
     */
    public PrivMsgModel(Context context, Handler handler) {
        super(context, handler);
        this.dataList = new JSONPrivMsgDataModel();

        // 初始化
        resetLatestState();
        resetState();
    }
    
    /**
     * 记录最后一个收到消息的rid
     * @param time 消息时间
     * @param rid 最后一条消息的rid
     */
    public static void recordRid(long time, String rid) {
        // pollState always holds a numeric rid string, "-1" when empty, so it parses here. A
        // non-numeric rid argument throws NumberFormatException.
        long pollRid = Long.parseLong(pollState.getString(RID_KEY));
        // 取最小的rid设置为起始id
        long receivedRid = Long.parseLong(rid);
        // Keeps the smallest positive rid seen. Starting from "-1", recordRid(t, "42") stores 42,
        // then "50" is ignored and "30" replaces it. Zero or negative rids are never stored.
        if (0 < receivedRid && (-1 == pollRid || receivedRid < pollRid)) {
            pollState.putString(RID_KEY, rid);
            pollState.putLong(TIME_KEY, time);
        }
    }
    
    /**
     * 设置当前对话用户id，并重置最后一条消息状态数据信息
     * @param id 当前对话用户id
     */
    public static void setTuid(String id) {
        // Only latestState is reset here. pollState survives a change of conversation partner.
        tuid = id;
        resetLatestState();
    }
    
    /**
     * 重新设置轮询消息状态数据信息
     */
    public static void resetState() {
        pollState.putString(RID_KEY, "-1");
        pollState.putLong(TIME_KEY, 0);
    }
    
    /**
     * 获取最后一个收到的消息的rid
     * @return 返回"-1"表示不存在
     */
    public static String getLastRid() {
        return pollState.getString(RID_KEY);
    }
    
    /**
     * 重新设置最后一条消息状态数据信息
     */
    private static void resetLatestState() {
        latestState.putString(RID_KEY, "-1");
        latestState.putLong(TIME_KEY, 0);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        // No request is made without both callbacks, or without a valid identity.
        if (resultCallback == null || callback == null) {
            return null;
        }
        // 创建Request的时候先检查一下callback
        if (resultCallback == null || callback == null) {
            return null;
        }
        
        if (!IdentityManager.getInstance(context).isValid()) {
            return null;
        }

        final String uid = IdentityManager.getInstance(context).getUid();
        final String tuid = PrivMsgModel.tuid;

        // 判断是否加载最后一条消息
        String startid = getNextId();
        // "-1" means no last id. It is only replaced when the model is in state 0.
        String lastid = "-1";
        if (null != dataList && 0 == state) {
            // 存在已经缓存的最后一条消息，提上现有消息最后一条消息
            String lastRid = getLastRid();
            if (!TextUtils.isEmpty(lastRid) && !TextUtils.equals("-1", lastRid)) {
                int pid = ((JSONPrivMsgDataModel)dataList).findPrivMsgByPID(lastRid);
                // The cached rid is looked up in the loaded list. A result of 0 or -1 gives no
                // last id. Otherwise the entry one position earlier supplies the id, so a result
                // of 5 reads the item at 4 and sends its pid.
                if (0 == pid || -1 == pid) {
                    lastid = "-1";
                } else {
                    if (pid > 0) {
                        pid--;
                    }
                    PrivMsgItem item = ((JSONPrivMsgDataModel)dataList).getPrivMsg(pid);
                    // 提取消息
                    lastid = (null != item ? item.getPid() : "-1");
                }
            } else {
                // 不存在已经缓存的消息，拉取最后一条消息
                lastid = latestState.getString(RID_KEY);
            }
        }
        
        int pageSize = getPageSize();

        return new PrivMsgListRequest(this, callback, uid, tuid, startid, lastid, pageSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int pos) {
        // Always null. handleResult builds PrivMsgItem objects directly and does not call this.
        return null;
    }

    /**
     * 添加发送的消息
     * @param item 已经发送的消息
     */
    public final void appendSentMessage(PrivMsgItem item) {
        if (null != item) {
            // 当前消息列表最后一条消息
            PrivMsgItem last = (PrivMsgItem) dataList.getLastItem();
            boolean needSort = false;
            if (null != last) {
                long lastTime = TimeUtil.parseTime(last.getCreateTime2());
                long curTime = TimeUtil.parseTime(item.getCreateTime2());
                // 早于最后一条消息时需要重新排序
                needSort = (curTime < lastTime);
            }
            ArrayList<DisplayItem> resultList = new ArrayList<DisplayItem>();
            resultList.add(item);
            // 添加当前消息
            ((JSONPrivMsgDataModel) dataList).appendPrivMsgSent(resultList);
            if (needSort) {
                // 按消息创建时间重新排序
                ((JSONPrivMsgDataModel)dataList).sortByMsgCreateTime();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleResult(String result) {
        JSONPrivMsgModel model = JsonUtils.fromJson(result, JSONPrivMsgModel.class);
        ArrayList<DisplayItem> resultList = new ArrayList<DisplayItem>();
        // Both branches report through onRefresh, and isLoading decides whether the result counts
        // as a refresh.
        boolean isRefresh = isLoading();
        if (null == model || model.getItemSize() == 0) {
            // A missing or empty reply stops paging. An empty list is still delivered, so the UI
            // can finish loading.
            hasMore = false;
            resultCallback.onRefresh(resultList, isRefresh);
        } else {
            hasMore = true;
            int pmIconSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
            for (int i = 0; i < model.getItemSize(); i++) {
                // 倒序插入到列表开头
                resultList.add(0, new PrivMsgItem(model.getListItem(i), 
                            model.getUserByUid(model.getListItem(i).get_uid()),
                            pmIconSize));
            }
            
            // 保存最晚的消息
            if (resultList.size() > 0) {
                // Because items were inserted at the front, the tail is the reply's first item.
                // For example, a reply of [A,B,C] gives [C,B,A] and picks A.
                PrivMsgItem lastItem = (PrivMsgItem) resultList.get(resultList.size() - 1);
                // 获取当前消息的时间
                long updateTime = TimeUtil.parseTime(lastItem.getCreateTime2());
                String updateRid = lastItem.getRid();
                // 设置最后一条信息
                if ((latestState.getLong(TIME_KEY) < updateTime)
                    && (Long.parseLong(latestState.getString(RID_KEY)) < Long.parseLong(updateRid))) {
                    latestState.putString(RID_KEY, updateRid);
                    latestState.putLong(TIME_KEY, updateTime);
                }
            }
            // 刷新数据
            resultCallback.onRefresh(resultList, isRefresh);
            
        }
    }

    /**
     * 设置模式
     * @param mode 模式
     */
    public final void setMode(int mode) {
        // State 0 enables the lastid lookup in createRequest and the base count reset in
        // getTimestamp.
        this.state = mode;
    }

    
    /**
     * 是否收到新的私信
     * @return true表示收到新的私信
     */
    public final boolean hasNewMessage() {
        // Reading the flag also clears it, so a second call reports false until another message
        // arrives.
        return ((JSONPrivMsgDataModel) dataList).checkAndClearNewPrivMsgReceived();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final JSONCollectionModel<JSONDisplayItem> parseModel(String result) {
        // Always null, since handleResult is overridden and parses the reply itself.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getPageSize() {
        // Returns 20 in every state.
        int size = 20;
        if (0 == state) {
            size = 20;
        }

        return size;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final long getTimestamp() {
        if (0 == state) {
            // In state 0, each timestamp request also resets the data list's base count.
            dataList.resetBaseCount();
        }
        return TimeUtil.now();
    }
}
