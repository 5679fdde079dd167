/*
 * Fetches how many roses the signed-in user has left, along with a prompt text, and exposes both
 * after each successful parse. The request always asks for type "rose".
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.model.json.JSONRoseRemain;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.JsonUtils;

public final class RoseRemainModel extends BaseModel {

    /**
     * Zero until the first result, and whenever the response omits the count.
     */
    private int remain;

    private String prompt;

    public RoseRemainModel(Context context, Handler handler) {
        super(context, handler);
    }

    public final int getRemain() {
        return this.remain;
    }

    @Override
    public final Request createRequest(ResponseListener responseListener, long j) {
        return new RoseRemainRequest(this, responseListener, IdentityManager.getInstance(this.context).getUid(), "rose");
    }

    @Override
    public final void handleResult(String str) {
        JSONRoseRemain roseRemain = JsonUtils.fromJson(str, JSONRoseRemain.class);
        // A failed parse reports a timeout and leaves remain and prompt at their earlier values.
        if (roseRemain == null) {
            this.callback.onError(new TimeoutException());
            return;
        }
        this.remain = roseRemain.getRemain() == null ? 0 : roseRemain.getRemain().intValue();
        // May be null when the response has no prompt.
        this.prompt = roseRemain.getPrompt();
        this.callback.onResult(this);
    }

    public final String getPrompt() {
        return this.prompt;
    }
}
