/*
 * Sends one call about a photo in a talent show. setIds stores the media and show ids, and
 * createRequest wraps them with the caller's uid in a PhotoTagRequest.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class PhotoTagModel extends BaseHttpModel {

    private String mid;

    private String tsid;

    public PhotoTagModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long lastTs) {
        return new PhotoTagRequest(this, responseListener, IdentityManager.getInstance(this.context).getUid(), this.mid, this.tsid);
    }

    /**
     * Must be called before createRequest; ids that were never set go to the request as null.
     */
    public final void setIds(String mid, String tsid) {
        this.mid = mid;
        this.tsid = tsid;
    }
}
