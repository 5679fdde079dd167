/*
 * Builds one search page request. uid, start and reqno go in the query string, while the token and
 * the owner's keyword are sent as form parameters.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.SearchUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class SearchRequest extends Request {
    final SearchModel owner;

    public SearchRequest(SearchModel owner, ResponseListener listener, String uid, int startNo, int pageSize) {
        super(listener, owner.context, SearchUrls.searchUrl);
        this.owner = owner;
        addQueryParam("uid", uid);
        addQueryParam("start", String.valueOf(startNo));
        addQueryParam("reqno", String.valueOf(pageSize));        
        addFormParam("token", IdentityManager.getInstance(owner.context).getToken());
        // The keyword string is read at construction, so a later setKeyword on the owner does not
        // change a request that is already built.
        addFormParam("keyword", owner.keyword);        
    }
}
