/*
 * Builds the top-list request; it carries only the fixed version and appname query values, so
 * every call requests the same data.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.NiceTopListApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class NiceFindRequest extends Request {

    final NiceFindModel owner;

    public NiceFindRequest(NiceFindModel owner, ResponseListener callback) {
        super(callback, owner.context3, NiceTopListApi.niceTopListUrl);
        this.owner = owner;
        addQueryParam("version", "3.0.0");
        addQueryParam("appname", "selftimerios");
    }

}
