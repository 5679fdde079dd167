/*
 * A paged list model whose query is chosen by reqType and id. It builds NiceListRequest pages from
 * the cursor, parses replies as JSONNiceListModel and wraps each entry as a NiceUserItem in a
 * TopPagedList.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONNiceListItem;
import com.baidu.beautyhunting.model.json.JSONNiceListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class NiceListModel extends
        BaseListModel {

    String reqType;
    String id;

    public NiceListModel(Context context, Handler resultCallback,String reqType,String id) {
        super(context, resultCallback);
        dataList = new TopPagedList<NiceUserItem>();
        this.reqType = reqType;
        this.id = id;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long timeStamp) {
        if (resultCallback == null) {
            // Fails fast when no result handler was supplied.
            throw new CallbackNotInitializedException();
        }
        // The uid is fetched fresh for each request.
        String uid = IdentityManager.getInstance(context).getUid();
        return new NiceListRequest(this, callback, getNextId(), getPageSize(),
                uid);
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem item, int index) {
        JSONNiceListItem source = (JSONNiceListItem) item;
        return new NiceUserItem(source);
    }

    /**
     * Both values are read when the next request is built, so requests already created keep the
     * old parameters.
     */
    public final void setParams(String reqType,String id){
        this.reqType = reqType;
        this.id = id;
    }

    @Override
    public final JSONCollectionModel parseModel(String content) {
        return JsonUtils.fromJson(content, JSONNiceListModel.class);
    }

}
