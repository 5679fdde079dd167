/*
 * Sends a vote for the media set by setSession within a vote session, and loads the native library
 * that provides getCode. createRequest passes the uid, the session id and an extra string made
 * from the mid and the current time.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.TimeUtil;

public class VoteController extends BaseHttpModel {

    private String sessionId;
    private String mid;

    private static boolean libLoaded = false;

    private static boolean loadNativeLibrary() {
        // libLoaded is set only after a successful load, so a failed load is tried again by the
        // next constructor; the constructor ignores the false result.
        if (!libLoaded) {
            try {
                System.loadLibrary("beautycode");
                libLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Implemented in the beautycode library; calling it when that library did not load throws
	 * UnsatisfiedLinkError.
	 */
	public native String getCode();
	
    public VoteController(Context context, Handler handler) {
        super(context, handler);
        loadNativeLibrary();
    }

    public final void setSession(String sessionId, String mid) {
        this.sessionId = sessionId;
        this.mid = mid;
    }

    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        // Example: mid m1 gives "mid=m1&t=" followed by the current TimeUtil.now() value; a mid
        // that was never set appears as "null".
        String extra = "mid=" + mid + "&t=" + TimeUtil.now();
        return new VoteRequest(this, resultListener,
                               IdentityManager.getInstance(this.context).getUid(),
                               sessionId,
                               extra);
    }
}
