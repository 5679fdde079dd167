/*
 * Builds the HTTP request for one page of nearby users. The token is sent as a form field; the
 * cursor, page size, coordinates and uid go in the query string.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.NearbyApi;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.LocationHelper;

final class NearByRequest extends Request {

    final NearByListModel owner;

    public NearByRequest(
        NearByListModel owner, ResponseListener callback, String startId, int reqNo) {
        // The owner's context and the nearby endpoint are handed to the base Request.
        super(callback, owner.context, NearbyApi.nearbyUrl);
        this.owner = owner;
        addQueryParam("startid", startId);
        addQueryParam("reqno", String.valueOf(reqNo));
        addFormParam("token", IdentityManager.getInstance(this.owner.context).getToken());
        String[] location = LocationHelper.getInstance().getCoords();
        // Falls back to "0" for both latitude and longitude when no coordinates exist or either
        // one is empty, so the parameters are always present.
        if (location == null || TextUtils.isEmpty(location[0]) || TextUtils.isEmpty(location[1])) {
            addQueryParam("latitude", "0");
            addQueryParam("longitude", "0");
        } else {
            addQueryParam("latitude", location[0]);
            addQueryParam("longitude", location[1]);
        }
        addQueryParam("uid", IdentityManager.getInstance(this.owner.context).getUid());
    }

}
