/*
 * Lays out one chat message row from the msg_bubble layout, with an avatar on one side and a
 * bubble holding text, an image or a voice clip. setSideAndType picks the side and the visible
 * content view. It also hides and clears the bubble image text, so it must run before anything
 * that shows that text. The other setters fill in the date, content, image, voice length, progress
 * spinner and bubble background on views looked up once in init.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.BitmapUtil;
import com.baidu.beautyhunting.util.CommonUtils;

public class MsgBubble extends LinearLayout {

    public static final String TAG = MsgBubble.class.getSimpleName();

    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private View leftSpacer;
    private View rightSpacer;
    private TextView dateView;
    private RelativeLayout container;
    private TextView contentView;
    private ImageView bubbleImage;
    private TextView bubbleImageText;
    private MsgVoiceView voiceView;
    private ImageView progressView;
    /**
     * 0 means the left side; any other value is treated as the right side.
     */
    private int side;
    private int messageType = 0; //0:text, 1:image, 2:voice
    private int screenWidth;

    /**
     * Set by setSideAndType to whichever avatar is visible; null until the first call.
     */
    private ImageView currentAvatar;
    Context context; 

    public MsgBubble(Context context) {
        super(context);
        init(context);
    }

    public MsgBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.msg_bubble, this, true);
        leftAvatar = (ImageView) findViewById(R.id.iv_avatar_left);
        rightAvatar = (ImageView) findViewById(R.id.iv_avatar_right);
        dateView = (TextView) findViewById(R.id.tv_date);
        container = (RelativeLayout) findViewById(R.id.container);
        contentView = (TextView) findViewById(R.id.tv_content);
        voiceView = (MsgVoiceView)findViewById(R.id.recording_play);
        bubbleImage = (ImageView) findViewById(R.id.bubble_img);
        bubbleImageText = (TextView) findViewById(R.id.bubble_img_text); 
        leftSpacer = findViewById(R.id.spacer_left);
        rightSpacer = findViewById(R.id.spacer_right);
        // Screen width in pixels, the base for the voice bubble width in setVoiceDuration.
        screenWidth = CommonUtils.getScreenWidth(context);
        progressView = (ImageView) findViewById(R.id.iv_progress); 
    }

    public final ImageView getCurrentAvatar() {
    	return currentAvatar;
    }
    
    /**
     * Reads the left avatar's params and assigns that same instance to both avatars, so both
     * become size by size pixels. The avatars must be children of a LinearLayout for the cast to
     * hold.
     */
    public final void setAvatarSize(int size) {
        android.widget.LinearLayout.LayoutParams lp =
                (android.widget.LinearLayout.LayoutParams) leftAvatar.getLayoutParams();
        lp.height = size;
        lp.width = size;
        leftAvatar.setLayoutParams(lp);
        rightAvatar.setLayoutParams(lp);
    }

    public final void setSideAndType(int side, int messageType) {
    	this.messageType = messageType;
        this.side = side;
        // side 0 shows the left avatar, any other value the right one
        currentAvatar = this.side == 0 ?
                leftAvatar : rightAvatar;

        leftAvatar.setVisibility(this.side == 0 ?
                VISIBLE : GONE);
        rightAvatar.setVisibility(this.side == 0 ?
                GONE : VISIBLE);

        // Each spacer is visible exactly when the avatar on its own side is hidden.
        leftSpacer.setVisibility(this.side == 0 ?
                GONE : VISIBLE);
        rightSpacer.setVisibility(this.side == 0 ?
                VISIBLE : GONE);

        //hide bubble image text and clear its background
        bubbleImageText.setVisibility(GONE); 
        // A color of 0 is fully transparent, so a background set on an earlier call does not carry
        // over.
        bubbleImageText.setBackgroundColor(0); 

        //set content and voice view visibility
        if(2 == this.messageType) {
            bubbleImage.setVisibility(GONE);
            contentView.setVisibility(GONE); 
            voiceView.setVisibility(VISIBLE);
        } else if(1 == this.messageType) {
            bubbleImage.setVisibility(VISIBLE); 
            contentView.setVisibility(GONE); 
            voiceView.setVisibility(GONE);
        }
        else {
            // Any type other than 1 or 2 is shown as text.
            bubbleImage.setVisibility(GONE); 
            contentView.setVisibility(VISIBLE); 
            voiceView.setVisibility(GONE);
        }
    }

    public final void setContentPadding(int left, int top, int right,
                                        int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    public final void setDate(CharSequence date) {
        dateView.setText(date);
    }

    /**
     * The bitmap is decoded inside this call, on the calling thread, scaled by BitmapUtil against
     * widthSpec and cropped to fill the view.
     */
    public final void loadBubbleImage(String path,final int widthSpec) {
        bubbleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bm = BitmapUtil.loadScaledBitmap(path, widthSpec);
        bubbleImage.setImageBitmap(bm);
    }

    public final void setProgressVisible(boolean visible) { 
        // In a layout without the progress view, this method does nothing.
        if(null == progressView)
            return;
        // The view's drawable must be an AnimationDrawable. The animation starts before the view
        // is shown and stops before it is hidden.
        if(visible) {
            ((AnimationDrawable)progressView.getDrawable()).start();
        }
        else {
            ((AnimationDrawable)progressView.getDrawable()).stop();
        } 
        progressView.setVisibility(visible ?
        		android.view.View.VISIBLE : android.view.View.GONE);
    }
    
    public final ImageView getBubbleImage(){
    	return bubbleImage;
    }
    
    public final void setVoiceDuration (int duration) {
    	voiceView.setPlayTime(duration);
    	int  minWidth =  CommonUtils.dpToPx(context, 60.0F); 
    	// extra width grows with the duration on top of a 60dp minimum
    	int width = (int) (screenWidth * (duration * 333.3F) / 120000.0F);
    	
        // Example on a 720 px screen: 10 seconds gives 720*3333/120000 = 19 px and 60 seconds
        // gives 119 px, each added to the 60dp minimum. The voice view must sit in a
        // RelativeLayout for this cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceView.getLayoutParams();
        layoutParams.width = width  + minWidth ;
        voiceView.setLayoutParams(layoutParams);
    }
    
    public final void setContent(CharSequence content){
    	contentView.setText(content); 
    }
    
    public final TextView getBubbleImageText(){
    	return bubbleImageText;
    }
    
    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public final void setDateVisibility(int visible){
    	dateView.setVisibility(visible);
    }
    
    public final MsgVoiceView getVoiceView(){
    	return voiceView;
    }
    
    /**
     * The resource goes on the container that wraps the content views, not on the whole row.
     */
    public final void setBubbleBackground(int resid){
    	container.setBackgroundResource(resid);
    }
}
