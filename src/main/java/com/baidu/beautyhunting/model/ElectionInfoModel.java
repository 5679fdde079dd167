/*
 * Fetches a talent show's banners and the user's election summary in one request and keeps them as
 * plain fields. createRequest builds an ElectionInfoRequest. handleResult parses the reply into
 * JSONElectionInfo, copies its values and then notifies the callback, which reads the results
 * through the getters. Fields keep their previous values until the next reply is handled.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.model.json.JSONElectionInfo;
import com.baidu.beautyhunting.util.JsonUtils;
import com.baidu.beautyhunting.widget.BannerItem;

import java.util.ArrayList;

public final class ElectionInfoModel extends BaseModel {

    public ElectionInfoModel(Context context, Handler handler) {
        super(context, handler);
    }
    
    /**
     * Empty until the first reply is handled; after that it is the list taken from the reply.
     */
    public final ArrayList<BannerItem> getBannerList() {
    	return this.bannerList;
    }
    
    @Override
    public final Request createRequest(ResponseListener resultListener, long next) {
        return new ElectionInfoRequest(this, resultListener);
    }

    @Override
    public final void handleResult(String jsonString) {
    	
    	// The parse result is used without a null check, so the reply must be valid JSON for this
    	// type.
    	JSONElectionInfo payload = JsonUtils.fromJson(jsonString, JSONElectionInfo.class);
    	
    	this.bannerList = payload.getBannerInfo();
    	this.tsid = payload.getTsid();
    	this.personalMid = payload.getPersonalMid();
    	
    	// Missing numbers fall back to 0, except sex, which falls back to 1.
    	this.tsStep = payload.getTSStep() == null? 0 : payload.getTSStep().intValue();
    	this.sex = payload.getSex() == null? 1 : payload.getSex().intValue();
    	this.electState = payload.beInElecState() == null? 0 : payload.beInElecState().intValue();
    	
    	this.personalSign = payload.getPersonalContSign();
    	// Photo size is copied as delivered, with no default.
    	this.photoWidth = payload.getPhotoWidth();
    	this.photoHeight = payload.getPhotoHeight();
    	
    	this.userCount = payload.getUserCount() == null? 0 : payload.getUserCount().intValue();
    	this.voteStartTime = payload.getVoteStartTime() == null? 0 : payload.getVoteStartTime().longValue();
    	this.voteEndTime = payload.getVoteEndTime() == null? 0 : payload.getVoteEndTime().longValue();
    	this.ticketCount = payload.getTiketCount() == null? 0 : payload.getTiketCount().intValue();
    	this.rank = payload.getRank() == null? 0 : payload.getRank().intValue();
        
        // Runs only after all fields are written, so the callback sees a complete set of values.
        callback.onResult(this);
    }
    
    private ArrayList<BannerItem> bannerList = new ArrayList<BannerItem>();
    
    private String tsid;
    private String personalMid;
    private int tsStep;
    private int sex;
    private int electState;
    
    private String personalSign;
    private int photoWidth;
    private int photoHeight;
    
    private int userCount;
    private long voteStartTime;
    private long voteEndTime;
    private int ticketCount;
    private int rank;

    public final String getTsid() {
        return tsid;
    }
    
    public final int getTsStep() {
        return tsStep;
    }
    
    public final int getSex() {
        return sex;
    }
    
    public final int getElectState() {
    	return electState;
    }
    
    public final String getPersonalSign() {
        return personalSign;
    }
    
    public final int getPhotoWidth() {
        return photoWidth;
    }
    
    public final int getPhotoHeight() {
        return photoHeight;
    }
    
    public final long getVoteStartTime() {
    	return this.voteStartTime;
    }
    
    public final int getUserCount() {
        return userCount;
    }
    
    public final long getVoteEndTime() {
        return voteEndTime;
    }
    
    public final int getTicketCount() {
        return ticketCount;
    }
    
    public final String getPersonalMid() {
        return personalMid;
    }

    public final int getRank() {
        return rank;
    }
}
