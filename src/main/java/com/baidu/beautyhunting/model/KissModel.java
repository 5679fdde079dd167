/*
 * Sends a photo action for a target id through PhotoActionRequest, using the current uid.
 * handleResult reads status and kiss_count from the JSON reply. Status -22 is reported as a
 * ServerException that asks the user to log in first, and every other reply goes to the inherited
 * handleResult.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class KissModel extends BaseHttpModel {
    public static final String TAG = KissModel.class.getSimpleName();

    private String targetId;
    
    private int kissCount;
    
    public KissModel(Context context, Handler handler) {
        super(context, handler);
        
    }

    @Override
    public final Request createRequest(ResponseListener listener, long timeStamp) {
        String myId = IdentityManager.getInstance(this.context).getUid();
        return new PhotoActionRequest(this, listener, myId, targetId);
    }

    public final String getTargetId() {
        return targetId;
    }
    
    @Override
    public final void handleResult(String result) {
        // Boxed so that a reply that fails to parse leaves status null and goes to the superclass
        // instead of being taken for a real status.
        Integer status = null;
        
        try {
            JSONObject decodeRet = new JSONObject(result);
            status = decodeRet.getInt("status");
            // If kiss_count is missing, the JSONException skips this line and kissCount keeps its
            // old value, but status has already been read.
            kissCount = decodeRet.getInt("kiss_count");

        } catch (JSONException e) {
            // Parse errors are only logged, and the reply still reaches the branch below.
            Log.e("", "", e);
        }
        
        if (status != null && status.intValue() == -22) {
            callback.onError(new ServerException(context.getResources().getString(R.string.login_before_like)));
        } else {
            // other exceptions will be handled by super class.
            super.handleResult(result);
        }
    }
    
    /**
     * Holds the count from the last reply that parsed, or 0 before any reply has.
     */
    public final int getKissCount() {
        return kissCount;
    }
    
    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
