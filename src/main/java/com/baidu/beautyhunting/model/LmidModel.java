/*
 * Posts a vote or election message to a chat room or live room, and for election messages records
 * the message id the server returns. setVoteParams or setElectionParams fills the request fields
 * before createRequest, which picks the live-room or chat-room URL from the constructor flag.
 * handleResult stores the returned lmid on the election item for states 3 and 4, then hands the
 * reply to the base class. done is a flag managed by callers that starts false.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.ChatUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LmidModel extends BaseHttpModel {

    public LmidModel(Context context, Handler handler, boolean isLiveMode) {
        super(context, handler);
        this.liveMode = isLiveMode;
        this.done = false;
    }

    public final void setVoteParams(int state, String tsid, String mid, String vsid) {
        this.state = state;
        this.tsid = tsid;
        this.vsid = vsid;
        this.mid = mid;
    }

    public final void setElectionParams(String tsid, String mid, ChatMessageItem emsg) {
        // The state comes from the message type, which handleResult later checks for 3 or 4.
        this.state = emsg.getType();
        this.tsid = tsid;
        this.electionInfo = emsg;
        this.mid = mid;
    }

    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        String uid = IdentityManager.getInstance(this.context).getUid();

        String url = liveMode ? ChatUrls.liveroomAddMessageUrl : ChatUrls.chatroomAddUrl;

        // The uid is read from IdentityManager when the request is built; tsid, mid, vsid and
        // state are whatever the last setter left.
        return new ChatMessageRequest(this, resultListener, uid, this.tsid, this.mid, this.vsid, this.state, url);
    }

    @Override
    public final void handleResult(String jsonString) {
        try {
            // Only states 3 and 4 expect an lmid, and they rely on the electionInfo set by
            // setElectionParams.
            if ((state == 3)
                || (state == 4)) {
                JSONObject payload = (JSONObject)(new JSONTokener(jsonString)).nextValue();
                int status = payload.getInt("status");
                // A nonzero status stores the "INVAILD_LMID" marker instead, so the item still
                // gets a value.
                if (status == 0) {
                    JSONObject data = payload.getJSONObject("data");

                    String lmid = data.getString("lmid");
                    electionInfo.setLmid(lmid);
                } else {
                    electionInfo.setLmid("INVAILD_LMID");
                }
            }
        } catch (JSONException e) {
        }

        // A malformed reply only skips the lmid step; the base class still receives every reply.
        super.handleResult(jsonString);
    }

    public final boolean isDone() {
        return done;
    }

    public final void markDone() {
        this.done = true;
    }

    public final int getState() {
        return state;
    }

    public final ChatMessageItem getElectionInfo() {
        return electionInfo;
    }

    public final String getMid() {
        // getMid, getNickname and getRank all read electionInfo, so setElectionParams must have
        // been called first.
        return electionInfo.getImgDescript2();
    }

    public final String getNickname() {
        return electionInfo.getNickName();
    }

    public final int getRank() {
        return electionInfo.getMaxWidth();
    }

    private String tsid;
    private String mid;
    private String vsid;
    private int state;
    
    private boolean liveMode;

    private ChatMessageItem electionInfo;
    private boolean done;
}
