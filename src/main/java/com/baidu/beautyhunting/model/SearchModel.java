/*
 * Runs a paged user search for the current keyword. setKeyword stores the term, and createRequest
 * turns it, the logged-in uid, the start number and the page size into a SearchRequest. parseModel
 * reads a JSONSearchDataModel, and createItem wraps each result in a UserItem sized with the
 * avatar dimension.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.model.json.JSONSearchDataItem;
import com.baidu.beautyhunting.model.json.JSONSearchDataModel;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class SearchModel extends BaseListModel {
    
    String keyword = "";    
    private int avatarSize;
    
    public SearchModel(Context context, Handler handler) {
        super(context, handler);
        dataList = new LastItemCursorList<>();
        // Read once here, so every UserItem created later gets the same avatar size in pixels.
        avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }
    
    @Override
    public final Request createRequest(ResponseListener listener, long requestId) {
        SearchRequest request = null;
        // No request is built, and null is returned, when the keyword is null or empty or when the
        // identity is not valid.
        if(!TextUtils.isEmpty(keyword) && IdentityManager.getInstance(context).isValid()) {
            String uid = IdentityManager.getInstance(context).getUid();
            request = new SearchRequest(this, listener, uid, getStartNo(), this.getPageSize());           
        }
        return request;
    }
    
    @Override
    public final DisplayItem createItem(JSONDisplayItem jsonItem, int index) {        
        JSONSearchDataItem jsonSearchItem = ((JSONSearchDataItem) jsonItem);        
        return new UserItem(jsonSearchItem, avatarSize);
    }
    
    public final boolean setKeyword(String keyword) {
        String oldKeyword = this.keyword;
        this.keyword = keyword;
        // Returns true only on a real change; TextUtils.equals treats two nulls as equal, so "a"
        // to "a" gives false and "a" to "b" gives true.
        return !TextUtils.equals(oldKeyword, this.keyword);
    }

    @SuppressWarnings("rawtypes")
	@Override
    public final JSONCollectionModel parseModel(String json) {        
        return JsonUtils.fromJson(json, JSONSearchDataModel.class);
    }    
}
