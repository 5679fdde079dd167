/*
 * Fetches how many votes the current user has left. createRequest builds a VoteRequest2 for the
 * logged-in uid. handleResult parses the reply, stores the count and prompt, and hands the model
 * itself to the callback. getRemain holds a fetched value only after onResult has fired.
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

public final class VoteRemainModel extends BaseModel
{

    private int remain;
    private String prompt;

    public final int getRemain()
    {
        return remain;
    }

    @Override
    public final Request createRequest(ResponseListener responselistener, long l)
    {
        return new VoteRequest2(this, responselistener, IdentityManager.getInstance(context).getUid());
    }

    @Override
    public final void handleResult(String s)
    {
        JSONRoseRemain jsonroseremain = JsonUtils.fromJson(s, JSONRoseRemain.class);
        // A reply that does not parse is reported as a TimeoutException, and the previous remain
        // value stays.
        if (jsonroseremain == null)
        {
            callback.onError(new TimeoutException());
            return;
        } else
        {
            Integer integer = jsonroseremain.getRemain();
            int i;
            // A missing count is read as zero votes left.
            if (integer == null)
            {
                i = 0;
            } else
            {
                i = jsonroseremain.getRemain().intValue();
            }
            remain = i;
            prompt = jsonroseremain.getPrompt();
            callback.onResult(this);
            return;
        }
    }

    public VoteRemainModel(Context context, Handler handler)
    {
        super(context, handler);
    }
}
