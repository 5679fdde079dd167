/*
 * Sends a gift to another user. Callers set the target uid and count, and optionally the type,
 * which defaults to "rose", before the request is built. createRequest passes these, together with
 * the current uid, to GiftRequest, and result handling is inherited.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public final class GiftModel extends BaseHttpModel {
    private int num;
    private String type;
    private String targetUid;

    public GiftModel(Context context, Handler handler) {
        super(context, handler);

        type = "rose";

    }

    public final int getNum() {
        return num;
    }

    @Override
    public final Request createRequest(ResponseListener listener, long lastTs) {
        String myId = IdentityManager.getInstance(this.context).getUid();
        return new GiftRequest(this, listener, myId, targetUid, num, type);
    }

    /**
     * Call this before createRequest, or targetUid stays null and num stays 0.
     */
    public final void setTargetUidAndNum(String tuid, int num) {
        targetUid = tuid;
        this.num = num;
    }

    public final void setType(String type) {
        this.type = type;
    }

}
