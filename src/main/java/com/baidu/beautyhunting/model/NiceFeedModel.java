/*
 * A paged list model for a feed that is selected by reqType. It builds NiceFeedRequest pages using
 * the current cursor and the user's uid, parses replies as JSONNiceListModel and wraps each entry
 * as a NiceUserItem held in a TopPagedList.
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

public final class NiceFeedModel extends
        BaseListModel {

    String reqType;
    /**
     * Its own copy of the context, which NiceFeedRequest reads for the endpoint setup and the
     * identity lookup.
     */
    Context context4;

    public NiceFeedModel(Context context, Handler resultCallback,String reqType) {
        super(context, resultCallback);
        context4 = context;
        dataList = new TopPagedList<NiceUserItem>();
        this.reqType = reqType;
    }

    @Override
    public final Request createRequest(ResponseListener callback, long timeStamp) {
        if (resultCallback == null) {
            // Fails fast without a result handler.
            throw new CallbackNotInitializedException();
        }
        // The uid is read when the request is created, so a change of identity affects only pages
        // fetched afterwards.
        String uid = IdentityManager.getInstance(context4).getUid();
        return new NiceFeedRequest(this, callback, getNextId(), getPageSize(),
                uid);
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem item, int index) {
        JSONNiceListItem source = (JSONNiceListItem) item;
        return new NiceUserItem(source);
    }

    /**
     * NiceFeedRequest reads reqType in its constructor, so a new value applies only to requests
     * created after this call.
     */
    public final void setReqType(String reqType){
        this.reqType = reqType;
    }

    @Override
    public final JSONCollectionModel parseModel(String content) {
        
        return JsonUtils.fromJson(content, JSONNiceListModel.class);
    }

}
