/*
 * Holds the inputs for one upload at a time and turns them into an UploadRequest. A prepare method
 * sets mode plus the matching file, duration, client id or target item, and createRequest then
 * picks the URL and payload for that mode. After the server answers, handleResult updates the
 * waiting chat item for the two picture modes before passing the result on to the base class.
 * Fields persist between uploads, so a later prepare call only overwrites what it sets itself.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.beautyhunting.ChatUrls;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.MessageAddUrl;
import com.baidu.beautyhunting.UploadApi;
import com.baidu.beautyhunting.UserHeadUpdateUrl;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;

public class UploadModel extends BaseHttpModel {
    public static final String TAG = UploadModel.class.getSimpleName();
    
    /**
     * Mode values are compared with ==, so each must stay distinct; mode starts at 0, which is the
     * value of MODE_AVATAR.
     */
    public static int MODE_AVATAR = 0;
    
    public static int MODE_POST = 1;
    
    public static int MODE_VOICE = 2;
    
    public static int MODE_PIC = 3;
    
    public static int MODE_VOICE_REPLY = 4;
    
    public static int MODE_PIC_REPLY = 5;
    
    private File photoFile;
    
    private String content;
    
    private String[] location;
    
    private File voiceFile;
    
    private int voiceDuration;
    
    private String uploadType;
    
    /** the picture message of a reply in chat room*/
    private ChatMessageItem replyItem;
    
    /**
     * Chat item waiting for a MODE_PIC_REPLY result; its msg class is set to 2 on success and to 4
     * on failure or cancel, and its pid is sent with the picture.
     */
    private PrivMsgItem callback2;
    
    private String clientId;
    
    private int picLength;
    
    private int mode;
    
    /**
     * Constructor
     * 
     * @param context
     * @param handler message handler, possibly running on UI thread
     */
    public UploadModel(final Context context, final Handler handler) {
        super(context, handler);
    }
    
    @Override
    public final Request createRequest(final ResponseListener listener,
            final long requestId) {
        UploadRequest request = null;
        // Returns null when no listener is given, when the identity is not valid, or when mode
        // matches none of the six values.
        if (listener != null
                && IdentityManager.getInstance(context).isValid()) {
            String uid = IdentityManager.getInstance(context).getUid();
            String token = IdentityManager.getInstance(context).getToken();
            if (mode == MODE_AVATAR) {
                request = new UploadRequest(this, listener,
                        UserHeadUpdateUrl.url, uid, token);
                request.addPhoto(photoFile, uploadType);
            }
            if (mode == MODE_POST) {
                request = new UploadRequest(this, listener, MessageAddUrl.url,
                        uid, token);
                request.addPost(photoFile, uploadType, content,
                        location, voiceFile, voiceDuration);
            }
            if (mode == MODE_VOICE) {
                request = new UploadRequest(this, listener, ChatUrls.chatroomUploadUrl,
                        uid, token);
                request.addVoice(voiceFile, voiceDuration, clientId);
            }
            if (mode == MODE_PIC) {
                request = new UploadRequest(this, listener, ChatUrls.chatroomUploadUrl,
                        uid, token);
                request.addPic(photoFile, picLength, clientId);
            }
            if (mode == MODE_VOICE_REPLY) {
                request = new UploadRequest(this, listener, UploadApi.uploadUrl,
                        uid, token);
                request.addVoice(voiceFile, voiceDuration, clientId);
            }
            if (mode == MODE_PIC_REPLY) {
                request = new UploadRequest(this, listener, UploadApi.uploadUrl,
                        uid, token);
                request.addPicForPid(photoFile, callback2.getPid());
            }
        }
        return request;
    }
    
    /**
     * Marks the pending reply item with msg class 4, the same value handleResult uses for a failed
     * upload; does nothing if no reply item was prepared.
     */
    public final void cancel() {
        if (callback2 != null) {
            callback2.setMsgClass(4);
        }
    }
    
    /**
     * @param file
     * @param prepareCallbackUpload the item in chat list waiting to get a result
     */
    public final void prepareCallbackUpload(
    		File file, final PrivMsgItem prepareCallbackUpload) {       
        this.callback2 = prepareCallbackUpload;
        // The item's extra gets the local path now, and handleResult sets it again on status 0 or
        // -160.
        this.callback2.setExtra(file.getAbsolutePath());
        mode = MODE_PIC_REPLY;
        photoFile = file;
    }
    
    public final void prepareVoice(final File file, final int dur,
            final String client_id) {
    	mode = MODE_VOICE;
        voiceFile = file;
        voiceDuration = dur;
        clientId = client_id;        
    }
    
    public final void preparePicReply(
    		ChatMessageItem replyItem) {
        this.replyItem = replyItem;
        // This selects MODE_PIC, the chatroom upload, not MODE_PIC_REPLY. The reply item's local
        // image path, max width and lmid become the file, length and client id.
        mode = MODE_PIC;
        photoFile = new File(replyItem.getImgDescript2());
        picLength = replyItem.getMaxWidth();
        clientId = replyItem.getLmid();
    }
    
    @Override
    public final void handleResult(final String result) {
        try {
            JSONObject jo = new JSONObject(result);
            int status = jo.getInt("status");
            // Status 0 counts as success, -160 counts as success but without an image sign, and
            // any other value counts as failure. For example, status 0 for a reply sets msg class
            // 2 and stores image_contsign from the top level of the response.
            if (MODE_PIC_REPLY == mode) {
                if (status == 0) {//picMsg succ
                	callback2.setMsgClass(2);
                	callback2.setExtra(photoFile.getAbsolutePath());
                    JSONObject jObj = new JSONObject(result);
                    String token = jObj.getString("image_contsign");
                    callback2.setImageSign(token);
                } else if (-160 == status) {
                	callback2.setMsgClass(2);
                	callback2.setExtra(photoFile.getAbsolutePath());
                } else { //picMsg fail
                	callback2
                			.setMsgClass(4);	
                }
            } else if (MODE_PIC == mode && replyItem != null) {
                if (status == 0) {
                    JSONObject data = (JSONObject) jo.get("data");
                    String imageSign = data.getString("image_contsign");                   
                    replyItem.setImageSign(imageSign);
                    replyItem.setStatus(0);
                } else if (-160 == status) {
                    replyItem.setStatus(0);
                } else {
                    replyItem.setStatus(2);
                }               
            }
        } catch (JSONException e) {
            // A response that is not JSON, or that lacks status or the sign, is treated as a
            // failed upload for the pending item.
            e.printStackTrace();
            if (MODE_PIC_REPLY == mode) {
                callback2.setMsgClass(4);
            } else if (MODE_PIC == mode && replyItem != null) {
                replyItem.setStatus(2);
            }
        }
        // Runs for every mode, even after a parse failure, and only after the item has been
        // updated.
        super.handleResult(result);
    }
    
    public final String getUploadResult() {
    	String pid = null;
    	if (callback2 != null) {
    		pid = callback2.getPid();
    	}
    	return pid;
    }
    
    public final ChatMessageItem getReplyItem() {
        return replyItem;
    }
}
