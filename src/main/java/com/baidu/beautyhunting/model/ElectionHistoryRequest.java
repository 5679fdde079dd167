/*
 * Builds the request for one page of a talent show's election history. The uid, tsid, start id and
 * page size go in the query string, and the login token goes in the form body. Identity values are
 * read from IdentityManager when the request is constructed.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.TalentShowUrls;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class ElectionHistoryRequest extends Request {
    final ElectionHistoryModel owner;

    public ElectionHistoryRequest(ElectionHistoryModel model,
                                  ResponseListener resultListener, String tsid, String startId, int requestNO) {
        super(resultListener, model.context, TalentShowUrls.getUrl);
        owner = model;
        
        addQueryParam("uid", IdentityManager.getInstance(model.context).getUid());
        addQueryParam("tsid", tsid);
        addQueryParam("startid", startId);
        addQueryParam("reqno", String.valueOf(requestNO));
        addFormParam("token", IdentityManager.getInstance(model.context).getToken());
    }
}
