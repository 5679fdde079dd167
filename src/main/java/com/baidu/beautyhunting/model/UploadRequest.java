package com.baidu.beautyhunting.model;

import java.io.File;
import java.io.UnsupportedEncodingException;

import b.a.a.a.a.h;
import b.a.a.a.a.a.d;
import b.a.a.a.a.a.e;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

final class UploadRequest extends Request {
    
    private String uid;
    
    private String token;
    
    final UploadModel owner;
    
    /**
     * Constructor of upload request
     * 
     * @param owner
     * @param listener
     * @param url
     * @param uid
     * @param token
     */
    public UploadRequest(final UploadModel owner, final ResponseListener listener,
            final String url, final String uid, final String token) {
        super(listener, owner.context, url);
        this.owner = owner;
        this.uid = uid;
        this.token = token;
        addQueryParam("uid", uid);
    }
    
    public final void addVoice(final File voiceFile, final int dur, final String client_id) {
        h me = new h();
        try {
            me.a("token", new e(token));
            if (voiceFile.exists()) {
                addQueryParam("client_id", client_id);
                addQueryParam("lmid", client_id);
                addQueryParam("type", "voice");
                addQueryParam("len", Integer.toString(dur));
                me.a("data", new d(voiceFile, "binary", '\0'));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);   
    }
    
    public final void addPhoto(final File photoFile, final String uploadType) {
        addQueryParam("uploadtype", uploadType);
        h me = new h();
        try {
            me.a("token", new e(token));
            if (photoFile.exists()) {
                me.a("photo_file", new d(photoFile, "binary", '\0'));
            }
            
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
        
    }
    
    public final void addPost(final File photoFile, final String uploadType, final String content,
            final String[] location, final File voiceFile, final int voiceDuration) {
        addQueryParam("uploadtype", uploadType);
        addQueryParam("content", content);
        if (location != null && location[0] != null) {
            addQueryParam("latitude", location[0]);
            addQueryParam("longitude", location[1]);
        }
        h me = new h();
        try {
            me.a("token", new e(token));
            if (photoFile.exists()) {
                me.a("photo_file", new d(photoFile, "binary", '\0'));
            }
            if (voiceFile.exists()) {
                addQueryParam("voice_dur", Integer.toString(voiceDuration));
                me.a("voice_file", new d(voiceFile, "binary", '\0'));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me); 
    }
    
    public final void addPic(final File photoFile, final int picLength,
    		final String clientId) {
    	
    	h me = new h();
        try {
            me.a("token", new e(this.token));
            if (photoFile.exists()) {
                addQueryParam("client_id", clientId);
                addQueryParam("lmid", clientId);
                addQueryParam("type", "pic");
                addQueryParam("len", Integer.toString(picLength));
                me.a("data", new d(photoFile, "binary", '\0'));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
    }
    
    public final void addPicForPid(final File photoFile, final String pid) {
    	h me = new h();
        try {
            me.a("token", new e(token));
            if (photoFile.exists()) {
            	addQueryParam("pid", pid);
            	addQueryParam("type", "pic");
                me.a("data", new d(photoFile, "binary", '\0'));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
    }   
}
