/*
 * Builds a multipart upload to the URL chosen by UploadModel. The constructor puts uid in the
 * query string, and one add method per upload kind fills in the remaining query parameters and a
 * new multipart body. Every body carries the token as a UTF-8 string part. A file part is added
 * only when the file exists on disk; in the voice and picture kinds, the metadata parameters are
 * added under that same condition.
 */
package com.baidu.beautyhunting.model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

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
        MultipartEntity me = new MultipartEntity();
        try {
            me.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            // If the file is missing, the request still goes out with only uid in the query string
            // and the token in the body.
            if (voiceFile.exists()) {
                addQueryParam("client_id", client_id);
                addQueryParam("lmid", client_id);
                addQueryParam("type", "voice");
                addQueryParam("len", Integer.toString(dur));
                me.addPart("data", new FileBody(voiceFile));
            }
        } catch (UnsupportedEncodingException e) {
        }
        // Reached even if building a part threw UnsupportedEncodingException, which is swallowed,
        // so the entity may lack parts that would have followed the failure.
        setEntity(me);   
    }
    
    public final void addPhoto(final File photoFile, final String uploadType) {
        // uploadtype is sent whether or not the photo exists.
        addQueryParam("uploadtype", uploadType);
        MultipartEntity me = new MultipartEntity();
        try {
            me.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            if (photoFile.exists()) {
                me.addPart("photo_file", new FileBody(photoFile));
            }
            
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
        
    }
    
    public final void addPost(final File photoFile, final String uploadType, final String content,
            final String[] location, final File voiceFile, final int voiceDuration) {
        addQueryParam("uploadtype", uploadType);
        addQueryParam("content", content);
        // location is read as latitude at index 0 and longitude at index 1, so a non-null first
        // entry needs a second one; a null array or a null first entry sends no coordinates.
        if (location != null && location[0] != null) {
            addQueryParam("latitude", location[0]);
            addQueryParam("longitude", location[1]);
        }
        MultipartEntity me = new MultipartEntity();
        try {
            me.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            // Both photoFile and voiceFile must be non-null, since exists() is called on each; a
            // post may carry either file, both or neither.
            if (photoFile.exists()) {
                me.addPart("photo_file", new FileBody(photoFile));
            }
            if (voiceFile.exists()) {
                // voice_dur is only sent together with an existing voice file.
                addQueryParam("voice_dur", Integer.toString(voiceDuration));
                me.addPart("voice_file", new FileBody(voiceFile));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me); 
    }
    
    public final void addPic(final File photoFile, final int picLength,
    		final String clientId) {
    	
    	MultipartEntity me = new MultipartEntity();
        try {
            me.addPart("token", new StringBody(this.token, Charset.forName("UTF-8")));
            if (photoFile.exists()) {
                addQueryParam("client_id", clientId);
                addQueryParam("lmid", clientId);
                addQueryParam("type", "pic");
                addQueryParam("len", Integer.toString(picLength));
                me.addPart("data", new FileBody(photoFile));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
    }
    
    public final void addPicForPid(final File photoFile, final String pid) {
    	MultipartEntity me = new MultipartEntity();
        try {
            me.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            if (photoFile.exists()) {
            	// pid and type are only sent when the file exists; unlike addPic, no client id or
            	// length is sent.
            	addQueryParam("pid", pid);
            	addQueryParam("type", "pic");
                me.addPart("data", new FileBody(photoFile));
            }
        } catch (UnsupportedEncodingException e) {
        }
        setEntity(me);
    }   
}
