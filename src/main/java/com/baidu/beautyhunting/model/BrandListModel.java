/*
 * Pages through a brand list for one user. createRequest builds a BrandListRequest from three
 * values: the DraftHolder's primary value, the next id and the page size. parseModel turns a
 * response into a JSONBrandModel, and createItem wraps each parsed entry in a BrandItem. The
 * DraftHolder set in the constructor is the state that setFilter and createRequest share.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONBrandItem;
import com.baidu.beautyhunting.model.json.JSONBrandModel;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * @category Brand list data model class.
 *
 */
public final class BrandListModel extends BaseListModel {
    
    /**
     * Constructor
     * 
     * @param context application context
     * @param handler message handler, possibly running on UI thread
     */
    public BrandListModel(final Context context, final Handler handler) {
        super(context, handler);
        // Every cast to DraftHolder below relies on dataList keeping this type; another list type
        // here would make setFilter and createRequest throw ClassCastException.
        dataList = new DraftHolder();
    }
    
    @Override
    public final Request createRequest(final ResponseListener listener,
            final long requestId) {
        if (resultCallback == null) {
            // A request cannot be built before a result callback is registered, so callers get
            // this exception rather than a null request.
            throw new CallbackNotInitializedException();
        }
        String uid = ((DraftHolder) dataList).getPrimary();          
        return new BrandListRequest(this, listener, "private", getNextId(),
                getPageSize(), uid);
    }
    
    @Override
    public final DisplayItem createItem(final JSONDisplayItem jsonItem, int index) {
        JSONBrandItem nlItem = ((JSONBrandItem) jsonItem);
        return new BrandItem(nlItem);
    }
        
    public final void setFilter(String keyword, String value) {
        ((DraftHolder) dataList).setValues(keyword, value);
    }
    
    @Override
    public final JSONCollectionModel<JSONBrandItem> parseModel(
            final String json) {
        return JsonUtils.fromJson(json, JSONBrandModel.class);
    }
    
}
