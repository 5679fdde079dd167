/*
 * Pages through the region list. setParams must be called before createRequest, because
 * RegionListRequest reads type and reqType from this model when it is built. Replies parse into
 * RegionListResult, and each entry becomes a RegionItem that records its position.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONRegoinListItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * 区域列表Model
 */
public final class RegionListModel extends BaseListModel {
    /**
     * Package-private so that RegionListRequest can read it. It stays null until setParams runs.
     */
    String type;
    String reqType;
    public RegionListModel(Context context, Handler handler) {
        super(context, handler);
        // A LastItemCursorList holds the items and supplies the paging cursor.
        this.dataList = new LastItemCursorList<>();
    }

    @Override
    public final Request createRequest(ResponseListener callback, long key) {
        return new RegionListRequest(this, callback, context);
    }

    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int pos) {
        JSONRegoinListItem json = (JSONRegoinListItem) jsonItem;
        return new RegionItem(json, pos);
    }

    public final void setParams(String type, String reqType){
        this.type = type;
        this.reqType = reqType;
    }

    @Override
    public final JSONCollectionModel<JSONRegoinListItem> parseModel(String result) {
        return JsonUtils.fromJson(result, RegionListResult.class);
    }
}
