/*
 * Pages through a list of users for the id held as the CopyableDraft's primary value.
 * createRequest builds a NiceListRequest2 with request type "private", parseModel reads a
 * JSONNiceListModel and createItem wraps each entry in a NiceUserItem. Both constructors install a
 * CopyableDraft, which setFilter and createRequest cast to. The copy constructor lets a second
 * model start from another model's list and count.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.request.CallbackNotInitializedException;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONNiceListItem;
import com.baidu.beautyhunting.model.json.JSONNiceListModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

/**
 * @category Like data model class.
 *
 */
public final class NiceListModel2 extends BaseListModel {
    
	
	
    /**
     * Copy constructor
     * 
     * @param model model to copy the data list from
     * @param context application context
     * @param handler message handler, possibly running on UI thread
     */
	public NiceListModel2(NiceListModel2 model, final Context context, final Handler handler) {
		// Passing the source model's count and a CopyableDraft built from its list lets the new
		// model continue from the same position; the source must itself hold a CopyableDraft or
		// the cast throws ClassCastException.
		super(context, handler, model.getCount());
        dataList = new CopyableDraft((CopyableDraft)model.dataList);    
	}
	
    public NiceListModel2(final Context context, final Handler handler) {
        super(context, handler);
        dataList = new CopyableDraft();    
    }
    
    @Override
    public final Request createRequest(final ResponseListener listener,
            final long requestId) {
        if (resultCallback == null) {
            throw new CallbackNotInitializedException();
        }
        String uid = ((CopyableDraft) dataList).getPrimary();          
        return new NiceListRequest2(this, listener, "private", getNextId(),
                getPageSize(), uid);
    }
    
    @Override
    public final DisplayItem createItem(final JSONDisplayItem jsonItem, int index) {
        JSONNiceListItem nlItem = ((JSONNiceListItem) jsonItem);
        return new NiceUserItem(nlItem);
    }
        
    public final void setFilter(String keyword, String value) {
        ((CopyableDraft) dataList).setValues(keyword, value);
    }

    @Override
    public final JSONCollectionModel parseModel(
    		final String json) {
        return JsonUtils.fromJson(json, JSONNiceListModel.class);
    }
    
}
