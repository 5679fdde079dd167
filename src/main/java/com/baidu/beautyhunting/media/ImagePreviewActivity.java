/*
 * Shows a picked or captured photo for upload and lets the user attach a voice clip, a comment and
 * brand tags, then sends everything as one multipart POST. onCreate reads the intent extras, fixes
 * the EXIF orientation and writes a JPEG to the temp upload path. For normal and share uploads it
 * then re-encodes at halving widths until the file is at most 409600 bytes; avatar uploads go
 * through a square crop activity first. submitUpload checks the voice clip, aspect ratio and tags,
 * builds the tag string and hands work to an ActivityRunnable on a background executor.
 * uploadByClient posts the request and reports each outcome to uploadHandler as a message code.
 * The shared fields photoPath, voicePath, voiceDuration, tagViews, tagCoordinates and tagCount
 * carry state between these steps, and onActivityResult handles the crop, login and tag-editor
 * results.
 */
package com.baidu.beautyhunting.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.MessageAddUrl;
import com.baidu.beautyhunting.PreferenceStore;
import com.baidu.beautyhunting.ProgressDialog2;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.UserHeadUpdateUrl;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.LocationHelper;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;
import com.baidu.beautyhunting.voice.VoiceRecorder;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ImagePreviewActivity extends FragmentActivity implements OnClickListener {
    public static final String logTag = ImagePreviewActivity.class.getSimpleName();
    /**
     * Temp JPEG under AppUrls.imageBaseUrl; onCreate writes the oriented and recompressed photo
     * here, and a successful crop deletes it because the avatar file becomes the upload file.
     */
    private static final String uploadTempPath = AppUrls.imageBaseUrl + "upload.tmp";

    // alternates between the two default share comments
    static int shareCommentIndex = 1;

    /**
     * Crop output target: onCreate deletes it before launching the crop, and after an OK crop
     * result its absolute path becomes photoPath.
     */
    private File avatarFile = new File(AppUrls.imageBaseUrl + "avatar.jpg");

    /**
     * Filled in onCreate in id order select_weight_1 to select_weight_6, each with its own
     * WeightClickListener.
     */
    private ImageView[] weightViews = new ImageView[6];

    private String userGender;
    /**
     * Set from the "upload_type" extra in onCreate, defaulting to TYPE_NORMAL_PICTURE; it picks
     * the server URL, the extra parameters and which UI sections are shown.
     */
    int uploadType = -1;

    // request code
    public final static int REQUEST_CROP = 1;
    public final static int REQUEST_LOGIN = 2;
    public final static int REQUEST_ADD_TAG = 3;

    // upload type
    public final static int TYPE_NORMAL_PICTURE = 1;
    public final static int TYPE_AVATAR_PICTURE = 2;
    public final static int TYPE_SHARE_PICTURE = 4;

    /**
     * Created in onCreate; onActivityResult passes every result to it before looking at the
     * request code, so it must exist before any result arrives.
     */
    private SsoHandler weiboAuth;

    /**
     * True while the crop activity is open; it is saved in onSaveInstanceState and restored in
     * onCreate so that a recreated activity does not launch a second crop.
     */
    private boolean pendingCrop;
    /**
     * True when the photo path equals BeautyHunting.a(this); it decides the "uploadtype" parameter
     * and whether onCreate deletes the raw file.
     */
    boolean fromCamera = false;

    private TextView commentCounter = null;
    EditText commentEdit = null;
    private ImageView voiceDeleteButton = null;
    CheckBox syncWeiboCheck = null;
	
	/**
	 * Created near the end of onCreate with recordLayout, and given a RecordFailureCallback.
	 */
	VoiceRecorder voiceRecorder = null;
	
	private RelativeLayout recordLayout = null;
    private ImageView recordIcon = null;
    private TextView recordNotice = null;
    private ViewGroup playLayout = null;
    /**
     * Set only by setRecordedVoice for clips of at least two seconds; null means no voice is
     * attached. The delete button and deleteTempFiles clear it.
     */
    String voicePath = null;
    
    private ImageView playIcon = null;
    /**
     * Clip length as passed to setRecordedVoice, sent as "voice_dur"; reset to 0 when the clip is
     * deleted.
     */
    int voiceDuration = 0;  
    TextView playTime = null;

    /**
     * The file that will be uploaded. It is reassigned by writeJpeg in onCreate and submitUpload,
     * and by the crop result.
     */
    String photoPath;
    private Bitmap photoBitmap = null;
    /**
     * When non-null, submitUpload re-encodes it into photoPath before uploading; onDestroy
     * recycles it.
     */
    private Bitmap previewBitmap = null;

    // record state
    int recordState = 3;
    /**
     * 是否必须上传声音
     */
    private boolean tagEnabled = false;

    /**
     * Receives the outcome codes from uploadByClient and onCreate. 0 means failure, and its obj
     * may be a text, a JSONBase or an exception. 1 and 6 mean success for message and avatar
     * uploads. 3 is sent on a socket timeout. 2 and 7 map server statuses -5 and -28.
     */
    Handler uploadHandler = new UploadHandler(this);

    public View extraView = null;

    /**
     * Reset to true, with weightSelector hidden, whenever the tag editor returns, whatever its
     * result.
     */
    boolean weightPanelReady = true;

    /**
     * Tag views placed on tagFrame; each carries a BrandTag as its view tag, and the last element
     * is the tag being edited by REQUEST_ADD_TAG.
     */
    ArrayList<View> tagViews = new ArrayList<View>();

    /**
     * Built by submitUpload as JSON objects that each end in a comma; uploadByClient drops the
     * final comma and wraps the list in brackets.
     */
    String tagCoordinates ="";

    /**
     * Number of labelled tags counted by the last submitUpload; a non-zero value tells
     * uploadByClient that tagCoordinates has a trailing comma to strip.
     */
    int tagCount = 0;

    Context context;
    AbsoluteLayout weightSelector;
    RelativeLayout tagFrame;

    /**
     * Pixel size of R.dimen.brand_tag_point_width, read once in onCreate.
     */
    int brandTagPointWidth;
    /**
     * Size of photoBitmap after decoding, used for the aspect-ratio check and to choose the side
     * of a tag label.
     */
    int imageWidth;
    int imageHeight;

    ImageView photoPreview;
    /**
     * Coordinates from LocationHelper, read in onCreate; index 0 is sent as latitude and index 1
     * as longitude.
     */
    String[] location;

    /**
     * 录音完成后显示播放区域
     */
    void setRecordedVoice(String path, int duration) {
        // Accepts the clip only if its file exists and duration * 1000 >= 2000. For example,
        // duration 1 gives 1000 and the clip is ignored, while duration 2 is accepted.
        if (new File(path).exists() && duration * 1000 >= 2000) {
            voicePath = path;
            updateRecordUi(3);
            voiceDuration = duration;
            // Shown as seconds with two quote marks, using a smaller font once the text reaches
            // five characters. For example, 12 gives "12''" (4 chars, 16dip) and 120 gives "120''"
            // (5 chars, 13dip).
            String durationText = duration + "''";
            if (durationText.length() >= 5) {
                playTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            } else {
                playTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            }
            playTime.setText(durationText);
        }
    }

    /**
     * 更新UI
     * @param recordState
     */
	final void updateRecordUi(int recordState) {
		// Does nothing until onCreate has found playIcon; the other views are looked up in the
		// same pass, so this one check guards them all.
		if (playIcon != null) {
			switch (recordState) {
			case 2: // recording
				recordIcon.setImageResource(R.drawable.recording_icon_hl);
				recordNotice.setText(R.string.recording_notice_pressbtn);
				break;
			case 1: // recording stopped
				recordIcon.setImageResource(R.drawable.recording_icon);
				recordNotice.setText(R.string.recording_notice_normal);
				break;
			case 3: // voice recorded
				recordLayout.setVisibility(View.GONE);
				recordNotice.setVisibility(View.INVISIBLE);
				playLayout.setVisibility(View.VISIBLE);
				voiceDeleteButton.setVisibility(View.VISIBLE);

                playIcon.clearAnimation();
                playIcon.setImageResource(R.drawable.play_icon);
				break;

			case 5: // playing
				playIcon.clearAnimation();
                playIcon.setImageResource(R.drawable.voice_indicator);
                ((AnimationDrawable) playIcon.getDrawable()).start();
				break;
			case 4: // playing stopped
				playIcon.clearAnimation();
                playIcon.setImageResource(R.drawable.play_icon);
				break;

			case 0: // voice deleted
				recordLayout.setVisibility(View.VISIBLE);
				recordNotice.setVisibility(View.VISIBLE);
				recordNotice.setText(R.string.recording_notice_normal);
				playLayout.setVisibility(View.GONE);
				voiceDeleteButton.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

    /**
     * 分享到新浪微博
     */
    void shareToWeibo() {
        String comment = "";
        if ("".equals("")) {
            // shareCommentIndex is static, so it survives across activity instances. It wraps back
            // to 1 after 100; odd values pick the first default comment and even values pick the
            // second. For example, 1 gives recording_defualt_comment and leaves 2 for the next
            // share.
            if (shareCommentIndex > 100) {
                shareCommentIndex = 1;
            }
            comment = shareCommentIndex++ % 2 != 0 ? getString(R.string.recording_defualt_comment)
                    : getString(R.string.recording_defualt_comment1);
        }
        // The post text is the share prefix, then the comment, then the share link, with photoPath
        // as the image; the reply goes to SinaRequestListener.
        WeiboManager.requestUserTimeline(this,
                getString(R.string.recording_share_prefix) + comment + getString(R.string.share_link),
                photoPath, new SinaRequestListener(this));
    }

    void startLogin() {
        // The REQUEST_LOGIN result either reruns submitUpload on OK or finishes the activity.
        startActivityForResult(new Intent(this, LoginEntryActivity.class), REQUEST_LOGIN);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /***
     * update comment counter
     */
    final void updateCommentCount() {
        // Shows 30 minus the current comment length; for example, 12 typed characters display
        // "18".
        int counter = commentEdit.getText().toString().length();
        commentCounter.setText((30 - counter) + "");
    }
    
    /**
     * Field initializer, so the listener exists before onCreate attaches it to recordLayout.
     */
    private View.OnTouchListener recordTouchListener = new ImageTouchListener(this);

    /**
     * 上传和完成按钮行为
     */
    final void submitUpload() {
        SharedPrefs.getInstance(getBaseContext());
        // The count is stored under "record_fail" by incrementRecordFailCount. Once any recording
        // has failed, a missing voice clip no longer blocks an upload even when voice is required.
        int failtime = SharedPrefs.getInt("record_fail", 0);
        boolean hasFail = false;
        if (failtime > 0) {
            hasFail = true;
        }
        // Voice checks apply only to message uploads; avatar uploads skip straight to the image
        // checks.
        if (uploadType == TYPE_NORMAL_PICTURE || uploadType == TYPE_SHARE_PICTURE) {
            if (tagEnabled && (voicePath == null) && (hasFail != true)) {
                ToastQueue.showToast(R.string.recording_hint_uploadinfo);
                return;
            }

            if (voicePath != null) {
                File file = new File(voicePath);
                if (file.exists()) {
                    // Voice files over 500000 bytes are refused with a hint, and nothing is
                    // uploaded.
                    if (file.length() > 500000L) {
                        ToastQueue.showToast(R.string.recording_hint_uploadinfo2);
                        return;
                    }
                }
            }
        }

        if (previewBitmap != null) {
            photoPath = BitmapUtil.writeJpeg(previewBitmap,
                    photoPath);
        }
        // Integer check that refuses images more than twice as wide as tall, or the reverse. For
        // example, 1000x400 fails because 1000 > 800; 400x1000 fails because 400 < 500; 600x1000
        // passes.
        if ((imageWidth > imageHeight*2)||(imageWidth<imageHeight/2)) {
            ToastQueue
                    .showToast(R.string.width_and_height_is_not_right);
            return;
        }

        // Cleared before rebuilding so that a second submit, such as the retry after login, does
        // not append the tags twice.
        tagCount = 0;
        tagCoordinates = "";
        for (int index = 0; index < tagViews.size(); index ++) {
            View view = tagViews.get(index);
            BrandTag brandTag = (BrandTag) view.getTag();
            // Tags without a label are skipped; a label is set only when the tag editor returns
            // OK.
            if (brandTag.label==null || brandTag.label == "") {
                continue;
            }

            // Values are joined without quotes. For example, text 12, kind 3 and point (100, 200)
            // add {"b":12,"t":3,"w":100,"h":200}, with a trailing comma.
            tagCoordinates = tagCoordinates +
                    "{\"b\":" + brandTag.text +
                    ",\"t\":" + brandTag.kind +
                    ",\"w\":" + brandTag.imageX +
                    ",\"h\":" + brandTag.imageY + "},";
            tagCount += 1;
        }

        // A new single-thread executor is made for each submit; shutdown lets the queued task
        // finish and then ends the thread. Dialog 0 is the progress dialog from onCreateDialog.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new ActivityRunnable(this));
        exec.shutdown();
        showDialog(0);
    }

    /**
     * Called from onDestroy. The photoPath file may be the temp upload JPEG or the cropped avatar;
     * voicePath is cleared only when its file existed.
     */
    final void deleteTempFiles() {
        if (photoPath != null) {
            File file = new File(photoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (voicePath != null) {
            File file = new File(voicePath);
            if (file.exists()) {
                file.delete();
                voicePath = null;
            }
        }
    }

    /**
     * 记录录制失败次数
     * @return
     */
    final synchronized int incrementRecordFailCount() {
        // synchronized makes the read, increment and write run one at a time per activity. For
        // example, a stored 2 becomes 3, which is committed and returned.
        SharedPrefs.getInstance(getBaseContext());
        int failtime = SharedPrefs.getInt("record_fail", 0) + 1;

        SharedPrefs.putInt("record_fail", failtime);
        SharedPrefs.commit();
        return failtime;
    }

    /**
     * 上传图片、声音和标签
     */
    void uploadByClient() {
        // Common params, uid and the later fields go into the URL query string built by
        // QueryBuilder; only the token and files travel in the multipart body.
        List list = Request.getCommonParams(getApplicationContext());
        IdentityManager identity = IdentityManager.getInstance(this);
        list.add(new BasicNameValuePair("uid", identity.getUid()));
        // Avatar uploads use UserHeadUpdateUrl; message uploads switch to MessageAddUrl and add
        // voice_dur, content and the optional location, tsid and coordinate.
        String url = UserHeadUpdateUrl.url;
        if (uploadType == TYPE_NORMAL_PICTURE || uploadType == TYPE_SHARE_PICTURE) {
            url = MessageAddUrl.url;
            list.add(new BasicNameValuePair("voice_dur", Integer.toString(voiceDuration)));
            list.add(new BasicNameValuePair("content", commentEdit.getText().toString()));
            // Location is sent only when the identity allows it and onCreate obtained coordinates
            // with a latitude.
            if (IdentityManager.getInstance(this).isLocationEnabled() && location != null && location[0] != null) {
                list.add(new BasicNameValuePair("latitude", location[0]));
                list.add(new BasicNameValuePair("longitude", location[1]));
            }
            if (uploadType == TYPE_SHARE_PICTURE) {
                // Share uploads add tsid only when the "camera_output" preferences hold an
                // "upload_ts" value.
                String tsid = getSharedPreferences("camera_output", MODE_PRIVATE).getString("upload_ts", null);
                if (tsid != null) {
                    list.add(new BasicNameValuePair("tsid", tsid));
                }
            }
            // Strips the final comma before wrapping. For example, "{..},{..}," becomes
            // "[{..},{..}]". A stats event records whether tags were present.
            if (tagCount != 0) {
                list.add(new BasicNameValuePair("coordinate",
                        "[" + tagCoordinates.substring(0, tagCoordinates.length() - 1) + "]"));
                StatService.onEvent(context, "SendPicture", "Have_Tag_PV");
            } else {
                StatService.onEvent(context, "SendPicture", "Have_Not_Tag_PV");
            }
        }
        if (fromCamera) {
            list.add(new BasicNameValuePair("uploadtype", "camera"));
        } else {
            list.add(new BasicNameValuePair("uploadtype", "gallery"));
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("token", new StringBody(identity.getToken()));
            // A missing photo file reports failure with a text and returns before any network
            // call.
            if (!CommonUtils.fileExists(photoPath)) {
                uploadHandler.obtainMessage(0, getString(R.string.photo_file_missing)).sendToTarget();
                return;
            }
            entity.addPart("photo_file", new FileBody(new File(photoPath)));
            if (CommonUtils.fileExists(voicePath)) {
                entity.addPart("voice_file", new FileBody(new File(voicePath)));
                StatService.onEvent(context, "SendPicture", "Add_Voice_PV");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String requestUrl = url + "?" + QueryBuilder.build(list);
        HttpPost post = new HttpPost(requestUrl);
        post.setEntity(entity);
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // 30-second connect and read timeouts; a read timeout surfaces as SocketTimeoutException
        // and becomes message 3.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        QueryBuilder.applyNetworkParams(this, params);
        HttpClient client = new DefaultHttpClient(params);
        try {
            String result = EntityUtils.toString(client.execute(post).getEntity());
            // A null status counts as -1 and so falls into the default branch, which sends message
            // 0 carrying the parsed object.
            JSONBase base = new Gson().fromJson(result, JSONBase.class);
            if (base != null) {
                Integer status = base.getStatus();
                switch (status == null ? -1 : status.intValue()) {
                    case -28:
                        uploadHandler.sendEmptyMessage(7);
                        break;
                    case -5:
                        uploadHandler.sendEmptyMessage(2);
                        break;
                    case 0:
                        // Success is reported as 6 for avatars and as 1 for message uploads or any
                        // other type.
                        switch (uploadType) {
                            case TYPE_NORMAL_PICTURE:
                            case TYPE_SHARE_PICTURE:
                                uploadHandler.sendEmptyMessage(1);
                                break;
                            case TYPE_AVATAR_PICTURE:
                                uploadHandler.sendEmptyMessage(6);
                                break;
                            default:
                                uploadHandler.sendEmptyMessage(1);
                                break;
                        }
                        break;
                    default:
                        uploadHandler.obtainMessage(0, base).sendToTarget();
                        break;
                }
            } else {
                // Gson gives null for an empty body, which is reported as a plain failure with no
                // object.
                uploadHandler.sendEmptyMessage(0);
            }
        } catch (ClientProtocolException e) {
            uploadHandler.obtainMessage(0, e).sendToTarget();
        } catch (SocketTimeoutException e) {
            uploadHandler.sendEmptyMessage(3);
        } catch (IOException e) {
            uploadHandler.obtainMessage(0, e).sendToTarget();
        } catch (JsonSyntaxException e) {
            uploadHandler.obtainMessage(0, e).sendToTarget();
        } finally {
            // Each call builds its own client, so its connection manager is shut down on every
            // path.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * 所有的onActivityResult 设置
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        weiboAuth.authorizeCallBack(requestCode, resultCode, data);  
        switch(requestCode) {
            case REQUEST_CROP:
                // Cleared first so that a later recreation does not relaunch the crop. The cropped
                // file is decoded at screen width, and a decode failure ends the activity.
                pendingCrop = false;
                if (resultCode == RESULT_OK) {
                    photoBitmap = BitmapUtil.decodeScaledBitmap(avatarFile.getAbsolutePath(), 
                                        getResources().getDisplayMetrics().widthPixels);
                    if (photoBitmap == null) {
                        finish();
                        break;                                        
                    }
                    
                    photoPreview.setImageBitmap(photoBitmap);
                    // The temp JPEG is deleted because the avatar file now becomes the upload
                    // file.
                    File file = new File(uploadTempPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    
                    photoPath = avatarFile.getAbsolutePath();
                    imageWidth = photoBitmap.getWidth();
                    imageHeight = photoBitmap.getHeight();
        
                    
                } else {
                    finish();
                }
                break;
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    // After a successful login the whole submit is rerun, including its checks.
                    submitUpload();
                } else {
                    finish();
                }
                break;
            case REQUEST_ADD_TAG:
                if (resultCode == RESULT_OK) {
                    // The tag editor returns "cname" as the label, "brand_id" as the text and
                    // "tagid" as the kind; they are applied to the newest tag view.
                    String brand = data.getExtras().getString("cname");
                    String brandText = data.getExtras().getString("brand_id");
                    int brandKind = data.getExtras().getInt("tagid");
                    BrandTag tag = (BrandTag)tagViews.
                            get(tagViews.size()-1).getTag();
                    tag.label = brand;
                    tag.text = brandText;
                    tag.kind = brandKind;

                    //judge tag direction
                    if (tag.imageX > imageWidth/2) {
                        TextView view = (TextView)tagViews.
                                get(tagViews.size()-1).findViewById(R.id.name_left);
                        view.setText(brand);
                        view.setVisibility(View.VISIBLE);
                        // Measuring with UNSPECIFIED gives the label's natural width before
                        // layout, which is needed for the margin shift.
                        view.measure(MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,
                                        MeasureSpec.UNSPECIFIED));      //measure text width
                        int praiseheight = view.getMeasuredWidth();
                        tag.flipped = true;
                        tag.flipOffset = praiseheight;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tagViews.
                                get(tagViews.size()-1).getLayoutParams();

                        params.leftMargin -= praiseheight;
                        tagViews.get(tagViews.size()-1).
                                setLayoutParams(params);
                        tagViews.
                                get(tagViews.size()-1).invalidate();
                    } else {
                        TextView view = (TextView)tagViews.
                                get(tagViews.size()-1).findViewById(R.id.name_right);
                        view.setText(brand);
                        view.setVisibility(View.VISIBLE);
                        view.measure(MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,
                                        MeasureSpec.UNSPECIFIED));
                        int praiseheight = view.getMeasuredWidth();

                        // A right-side label needs no margin shift, but its width is still stored
                        // in flipOffset.
                        tag.flipped = false;
                        tag.flipOffset = praiseheight;
                    }

                    tagViews.get(tagViews.size()-1).setTag(tag);
                } else {
                    // Cancelling the editor removes the placeholder tag from both the list and the
                    // frame, so no unlabelled tag stays on screen.
                    View view = tagViews.get(tagViews.size()-1);
                    tagViews.remove(view);
                    tagFrame.removeView(view);
                }

                weightPanelReady = true;
                weightSelector.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard and stops any playback before it is handled.
        CommonUtils.hideSoftKeyboard(this);
        AudioPlayer.getInstance().stop(); // when click, stop playing anyway
        
        switch (v.getId()) {
            case R.id.title_button_right:
                // Submit is attempted only when ConnectivityMonitor reports a connection;
                // otherwise a toast is shown.
                if (ConnectivityMonitor.getInstance(this).isOnline()) {
                	submitUpload();
				}else {
					ToastQueue.showToast(R.string.upload_no_network);
				}
                break;
            case R.id.recording_voice_delete:
                // Deletes the clip file, returns the UI to record mode and marks playback as
                // stopped.
                if (voicePath != null && !TextUtils.isEmpty(voicePath)) {
                    File file = new File(voicePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                updateRecordUi(0);
                voicePath=null;
                voiceDuration = 0;
                recordState = 4;
                break;
            case R.id.recording_play:
                if (voicePath != null && TextUtils.isEmpty(voicePath)) {
                    File file = new File(voicePath);
                    if (file.exists() && file.delete()) {
                        break;
                    }
                }
                // Any recordState other than 3 (recorded) or 4 (stopped) counts as playing, so the
                // press stops playback. Otherwise the clip plays, with PlaybackStateListener
                // receiving its events.
                if (playLayout != null) {
                    AudioPlayer player = AudioPlayer.getInstance();
                    // a press while playing stops the playback
                    if (recordState != 4 && recordState != 3) {
                        recordState = 4;
                        player.stop();
                        updateRecordUi(recordState);
                        break;
                    }
                    player.playLocal(voicePath, new PlaybackStateListener(this));
                }
                break;
            case R.id.recording_delete_comment:
                commentCounter.setText("0");
                commentEdit.setText("");
                break;
            case  R.id.syncto_sinaweibo:
                // Checking the box without a valid Weibo session unchecks it and starts
                // authorization, with the result going to MessageSendListener; the click also
                // stops playback.
                if (syncWeiboCheck.isChecked() && !WeiboManager.isSessionValid(this)) {
                    syncWeiboCheck.setChecked(false);
                    
                    WeiboManager.authorize(this, weiboAuth,new MessageSendListener(ImagePreviewActivity.this));

                }
                recordState = 4;
                AudioPlayer.getInstance().stop();
                updateRecordUi(recordState);
                break;
            case R.id.title_button_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * preview 生成
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        VoiceRecorder.startRecording(this);
        super.onCreate(savedInstanceState);

        context = this;

        brandTagPointWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.brand_tag_point_width);

        // Built before any activity result can arrive, because onActivityResult passes every
        // result to it.
        weiboAuth = new SsoHandler(this, Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.baidu.com"));

        // Restores the crop flag so that a recreated activity does not open the crop screen again.
        if (savedInstanceState != null) {
            pendingCrop = savedInstanceState.getBoolean("pending_crop_request", false);
        }

        PreferenceStore.getInstance(this);
        // When PreferenceStore requires voice, submitUpload refuses message uploads without a clip
        // unless a recording has failed before.
        tagEnabled = PreferenceStore.isForceUploadVoice();
        
        setContentView(R.layout.image_picker_frame);
        
        //Title bar
        ImageButton leftButton = (ImageButton) this.findViewById(R.id.title_button_left);
        leftButton.setImageResource(R.drawable.back_btn_selector);
        leftButton.setOnClickListener(this);
        
        ImageButton rightButton = (ImageButton) this.findViewById(R.id.title_button_right);
        rightButton.setImageResource(R.drawable.check_btn_selector);
        rightButton.setOnClickListener(this);
        
        TextView titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setText(R.string.upload_photo);
                
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        tagFrame = (RelativeLayout) findViewById(R.id.framelayout);
        
        //recording section
        recordLayout = (RelativeLayout) findViewById(R.id.recording_record);
        recordLayout.setOnTouchListener(recordTouchListener);
        recordNotice = (TextView) findViewById(R.id.recording_text);
        recordIcon = (ImageView) findViewById(R.id.recording_recordvoice_icon);
        voiceDeleteButton = (ImageView) findViewById(R.id.recording_voice_delete);
        voiceDeleteButton.setOnClickListener(this);
        
        commentCounter = (TextView) findViewById(R.id.recording_delete_comment);
        commentCounter.setOnClickListener(this);
        
        commentEdit = (EditText) findViewById(R.id.recording_edit_comment);
        commentEdit.addTextChangedListener(new TextChangeListener(this));
        // Sets the counter to 30, since the field starts empty.
        updateCommentCount();
        syncWeiboCheck = (CheckBox) findViewById(R.id.syncto_sinaweibo);
        syncWeiboCheck.setOnClickListener(this);
        
        playLayout = (ViewGroup) findViewById(R.id.recording_play);
        playLayout.setOnClickListener(this);
        playTime = (TextView) findViewById(R.id.recording_voice_playtime);
        playIcon = (ImageView) findViewById(R.id.recording_playvoice_icon);

        weightSelector = (AbsoluteLayout) findViewById(R.id.select_weight);
        weightViews[0] = (ImageView) findViewById(R.id.select_weight_1);
        weightViews[1] = (ImageView) findViewById(R.id.select_weight_2);
        weightViews[2] = (ImageView) findViewById(R.id.select_weight_3);
        weightViews[3] = (ImageView) findViewById(R.id.select_weight_4);
        weightViews[4] = (ImageView) findViewById(R.id.select_weight_5);
        weightViews[5] = (ImageView) findViewById(R.id.select_weight_6);
        
        for (int i = 0; i < 6; i++) {
            weightViews[i].setOnClickListener(new WeightClickListener(this));
        }
        // Touches on the preview are handled by TagPlacementListener.
        photoPreview.setOnTouchListener(new TagPlacementListener(this));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        Bundle bundle = getIntent().getExtras();

        // Needs the launching intent to carry extras: user_gender, upload_type (default normal)
        // and photo_url.
        userGender = bundle.getString("user_gender");
        uploadType = bundle.getInt("upload_type", TYPE_NORMAL_PICTURE);
        String rawPath = bundle.getString("photo_url");
        fromCamera = TextUtils.equals(rawPath, BeautyHunting.a(this));           
        
        //Properly orientate the bitmap
        Bitmap oldBitmap;
        int imgExifInfo;
        // An unreadable file falls back to 1, the ORIENTATION_NORMAL value, so no rotation is
        // applied.
        try {
            ExifInterface exif = new ExifInterface(rawPath);
            imgExifInfo = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            imgExifInfo = 1;
        }
        oldBitmap = BitmapUtil.decodeScaledBitmap(rawPath, screenWidth);
        // The matrix stays identity unless the tag is one of the three rotations; other non-normal
        // tags still make a copy through createBitmap.
        Matrix matrix = new Matrix();                
        
        // on failure the activity finishes, but the remaining setup below still runs
        processBitmap: {
            Bitmap newBitmap;
            if (oldBitmap == null) {
                finish();
                break processBitmap;
            } else if (imgExifInfo != ExifInterface.ORIENTATION_NORMAL) {
                if (imgExifInfo == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.setRotate(90);
                } else if (imgExifInfo == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.setRotate(180);
                } else if(imgExifInfo == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.setRotate(270);
                }
                try {
                    newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, 
                            oldBitmap.getWidth(),
                            oldBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError oom) {
                    ToastQueue.showToast(R.string.out_of_memory);
                    finish();
                    break processBitmap;
                }
                photoBitmap = newBitmap;
            } else {
                newBitmap = oldBitmap;
                photoBitmap = newBitmap;
            }    
            
            // photoPath becomes the path returned by writeJpeg, which starts out as the temp file.
            photoPath = BitmapUtil.writeJpeg(newBitmap,
            		uploadTempPath);

            // Avatars are cropped 1:1 to 311x311 into avatarFile from the temp JPEG; the
            // pendingCrop guard prevents a second launch after recreation.
            if (uploadType == TYPE_AVATAR_PICTURE && !pendingCrop) {
                pendingCrop = true;
                avatarFile.delete();
                Intent intent = new Intent(ImagePreviewActivity.this, CropImage.class);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                int cropSize = 311;
                intent.putExtra("outputX", cropSize);
                intent.putExtra("outputY", cropSize);
                intent.putExtra("raw", photoPath);
                intent.putExtra("output", Uri.fromFile(avatarFile));
                startActivityForResult(intent, REQUEST_CROP);
            }

            if (uploadType == TYPE_NORMAL_PICTURE || uploadType == TYPE_SHARE_PICTURE) {
                photoPreview.setImageBitmap(newBitmap);

                // Image compression: halve the width until the file is small enough
                File file = new File(photoPath);
                int inSampleSize = 1;
                Bitmap tmpBitmap = null;
                
                // Re-encodes until the file is at most 409600 bytes, halving the decode width each
                // pass. For example, with screenWidth 1080 the widths go 540, 270, 135, and the
                // previous pass's bitmap is recycled each time. An empty path from writeJpeg
                // reports failure and leaves the block.
                while (file.length() > 409600L) {

                    inSampleSize *= 2;
                    if (tmpBitmap != null) {
                        tmpBitmap.recycle();
                    }
                    tmpBitmap = BitmapUtil.decodeScaledBitmap(photoPath, screenWidth/inSampleSize);

                    photoPath = BitmapUtil.writeJpeg(tmpBitmap,
                            uploadTempPath);
                    if (TextUtils.isEmpty(photoPath)) {
                        uploadHandler.sendEmptyMessage(0);
                        break processBitmap;
                    }
                    file = new File(photoPath);
                }

                // Only when the loop ran: the smaller bitmap replaces the preview, and the larger
                // ones are recycled.
                if (tmpBitmap != null) {
                    photoPreview.setImageBitmap(tmpBitmap);
                    photoBitmap = tmpBitmap;
                    CommonUtils.recycleBitmap(newBitmap);
                    CommonUtils.recycleBitmap(oldBitmap);
                }
            }

            // Taken from whichever bitmap is now photoBitmap, so the size matches the uploaded
            // file.
            imageWidth = photoBitmap.getWidth();
            imageHeight = photoBitmap.getHeight();

            // The raw file is deleted only when it is the camera capture path and is no longer the
            // upload file.
            if (!TextUtils.equals(photoPath, rawPath)) {
                File file = new File(rawPath);
                if (file.exists() && BeautyHunting.a(this).equals(rawPath)) {
                    file.delete();
                }
            }
        }
        
        voiceRecorder = new VoiceRecorder(this, recordLayout);
		voiceRecorder.setCallback(new RecordFailureCallback(this));
        
        // Views should be adjusted according to different task types
        if (uploadType == TYPE_AVATAR_PICTURE) {
            RelativeLayout.LayoutParams
                    layoutParams = (RelativeLayout.LayoutParams)photoPreview.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
            photoPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            findViewById(R.id.image_extra).setVisibility(View.GONE);
            syncWeiboCheck.setChecked(false);
        }
        if (uploadType == TYPE_NORMAL_PICTURE || uploadType == TYPE_SHARE_PICTURE) {
            findViewById(R.id.image_extra).setVisibility(View.VISIBLE);
            
            // The Weibo sync box starts checked only for accounts whose identity type is "sina".
            if ("sina".equals(IdentityManager
                    .getInstance(this).getType())) {
                syncWeiboCheck.setChecked(true);
            } else {
                syncWeiboCheck.setChecked(false);
            }
        }

        // Default result until another is set.
        setResult(RESULT_CANCELED);
        location = LocationHelper.getInstance().getCoords();

        if(uploadType == TYPE_NORMAL_PICTURE) {
            PreferenceStore.getInstance(getApplicationContext());
            // Flag 0 shows the first-run tag guide and returns, which skips only the second guide
            // check below; flag 1 shows the non-first guide.
            if (PreferenceStore.getTagGuideExtFlag() == 0) {
                Intent intent = new Intent(this, TagGuide.class);
                intent.putExtra("is_first", true);
                startActivity(intent);
                return;
            }
        }
            
        if(uploadType == TYPE_NORMAL_PICTURE) {
            PreferenceStore.getInstance(getApplicationContext());
            if (PreferenceStore.getTagGuideExtFlag() == 1) {
                Intent intent = new Intent(this, TagGuide.class);
                intent.putExtra("is_first", false);
                startActivity(intent);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 is the progress dialog that submitUpload shows; other ids go to the superclass.
        Dialog dialog = null;

        switch(id) {
            case 0:
                dialog = ProgressDialog2.create(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled first, then the temp photo and voice files are removed.
        CommonUtils.recycleBitmap(photoBitmap);
        CommonUtils.recycleBitmap(previewBitmap);

        deleteTempFiles();

        super.onDestroy();
    }

    /** 
     * onPause() - 不在前台时,执行内容 
     */  
    @Override  
    public void onPause() {  
        // Leaving the foreground stops playback and resets the play icon.
        super.onPause();  
        StatService.onPause(this);
        
        // when out app, stop play voice
        recordState = 4;
        AudioPlayer.getInstance().stop();
        updateRecordUi(recordState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /** 
     * onResume() - 取得前台,执行内容 
     */  
    @Override  
    public void onResume() {  
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the crop flag so that onCreate can skip relaunching the crop after recreation.
        outState.putBoolean("pending_crop_request", pendingCrop);
        super.onSaveInstanceState(outState);
    }
}
