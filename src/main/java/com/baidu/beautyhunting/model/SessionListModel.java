/*
 * Loads the current user's conversation list page by page into a LastItemCursorList. createRequest
 * builds a SessionListRequest from the uid, next id and page size, but only when both callbacks
 * exist and the identity is valid. Replies parse into JSONPrivMsgSessModel, and createItem turns
 * each session into a SessionItem with an avatar size read once in the constructor.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgSessItem;
import com.baidu.beautyhunting.model.json.JSONPrivMsgSessModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * 回话列表Model
 */
public final class SessionListModel extends BaseListModel {
    private int avatarSize;

    // 构造函数
    public SessionListModel(Context context, Handler handler) {
        super(context, handler);
        this.dataList = new LastItemCursorList<>();
        this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        // Passes false to the base class's allow-empty setting.
        this.setAllowEmpty(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        // Returns null without a result callback, a response callback or a valid identity, so no
        // request is issued.
        if (null == resultCallback || null == callback) {
            return null;
        }
        
        if (!IdentityManager.getInstance(context).isValid()) {
            return null;
        }

        Request request = null;
        String uid = IdentityManager.getInstance(context).getUid();
        String startid = getNextId();
        int pageSize = getPageSize();

        request = new SessionListRequest(this, callback, uid, startid, pageSize);

        return request;
    }

    // 创建会话列表项
    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int pos) {
        // The cast relies on parseModel producing JSONPrivMsgSessModel entries.
        JSONPrivMsgSessItem sess = (JSONPrivMsgSessItem) jsonItem;
        return new SessionItem(sess, this.avatarSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final JSONCollectionModel<JSONPrivMsgSessItem> parseModel(String result) {
        return JsonUtils.fromJson(result, JSONPrivMsgSessModel.class);
    }
}
