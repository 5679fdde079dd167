/*
 * Sends one private message and turns the server's reply into a PrivMsgItem. setParams must run
 * first: it stores the avatar URL, sender and receiver ids, cleaned content and pmType that
 * createRequest passes to PrivMsgSendRequest. handleResult reads the "data" object of the reply
 * and builds the item with a user record that holds only the stored avatar. It then hands the raw
 * result on to the base class. getItem returns the parsed message, or null when parsing failed.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONPrivMsgItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgUserItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

import org.json.JSONObject;

/**
 * 用户对话详细信息，包括发送一条新的消息
 */
public class PrivMsgDetailModel extends BaseHttpModel {
    private static final String TAG = PrivMsgDetailModel.class.getSimpleName();
    
    private String headUrl;
    private String content;//content
    private String uid;//当前用户uid
    private String tuid;//要发送消息的用户uid
    /**
     * Package-private because PrivMsgSendRequest reads it. Type 0 sends the content as a form
     * field, and any other value sends only this type.
     */
    int type;//pmType
    private PrivMsgItem item;
    
    /**
     * 构造函数
     */
    public PrivMsgDetailModel(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        // Returns null when either the model's own callback or the one passed in is missing, so no
        // request is made.
        if (null == this.callback || null == callback) {
            return null;
        }

        return new PrivMsgSendRequest(this, callback, uid, tuid, content);
    }
    
    /**
     * 获取发送的消息
     */
    public final PrivMsgItem getItem() {
        return item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void handleResult(String result) {
        try {
            // Cleared first, so a reply that fails to parse leaves getItem returning null instead
            // of a previous message.
            item = null;
            JSONObject jsonObj = new JSONObject(result);
            
            // getString throws when "data" is absent. The catch below swallows this, leaving item
            // null.
            String data = jsonObj.getString("data");//只取data
            JSONPrivMsgItem jsonItem = JsonUtils.fromJson(data, JSONPrivMsgItem.class);
            
            if (null == jsonItem) {
                ;
            } else {
                // 用参数构造用户数据
                JSONPrivMsgUserItem user = new JSONPrivMsgUserItem();
                // Only the avatar is filled in, taken from setParams, because the reply data is
                // parsed as a message item.
                user.set_head(headUrl);

                int pmIconSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);

                item = new PrivMsgItem(jsonItem, user, pmIconSize);
            }
        } catch (Exception e) {
            // ignore
        }
        // Runs whether or not parsing succeeded, so the base handling always sees the raw result.
        super.handleResult(result);
    }

    // 设置参数
    public final void setParams(String headUrl, String uid, String tuid, String content, int pmType) {
        this.headUrl = headUrl;//头像
        this.uid = uid;//当前用户uid
        this.tuid = tuid;//要发送消息的用户uid
        // Null or empty content is stored as given.
        if (TextUtils.isEmpty(content)) {
            this.content = content;
        } else {
            // Line breaks, carriage returns and tabs are removed. For example, "hi\n\tthere"
            // becomes "hithere".
            this.content = content.replaceAll("\n", "");//去除换行
            this.content = this.content.replaceAll("\r", "");//去除回车
            this.content = this.content.replaceAll("\t", "");//去除制表符
        }
        this.type = pmType;
    }
}
