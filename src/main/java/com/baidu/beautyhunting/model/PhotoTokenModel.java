/*
 * Sends a TokenRequest for the mid and rid set through setIds.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class PhotoTokenModel extends BaseHttpModel {

    public PhotoTokenModel(Context context, Handler handler) {
        super(context, handler);
    }

    public final void setIds(String mid, String rid) {
		this.mid = mid;
        this.rid = rid;
    }

    public final String getRid() {
        return rid;
    }

    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        // Without a model callback or a listener no request is built, so nothing is sent.
        if (callback == null || resultListener == null) {
            return null;
        }

        return new TokenRequest(this, resultListener, mid, rid);
    }

	private String mid;
    private String rid;
}
