/*
 * Builds the brand list query for one page. The target user, a start offset, the page size, the
 * caller's uid and the request type go in the query string, and the session token goes as a form
 * parameter.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.MyBrandApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class BrandListRequest extends Request {
    
    final BrandListModel owner;
    
    /**
     * Constructor of item data list request
     * 
     * @param owner
     * @param listener
     * @param reqType
     * @param startId
     * @param count
     * @param targetUid
     */
    public BrandListRequest(final BrandListModel owner,
            final ResponseListener listener, final String reqType,
            final String startId, final int count, final String targetUid) {
        super(listener, owner.context, MyBrandApi.myBrandUrl);
        this.owner = owner;
        addQueryParam("to_uid", targetUid);
        // startId must be a decimal string, since Integer.valueOf throws NumberFormatException
        // otherwise; a negative value such as "-1" is sent as start 0, and any other value is sent
        // unchanged.
        int no = Integer.valueOf(startId);
        addQueryParam("start", no < 0 ? "0" : startId);
        addQueryParam("reqno", String.valueOf(count));
        addQueryParam("uid", IdentityManager.getInstance(owner.context).getUid());
        addFormParam("token", IdentityManager.getInstance(owner.context).getToken());
        addQueryParam("reqtype", reqType);
    }
    
}
