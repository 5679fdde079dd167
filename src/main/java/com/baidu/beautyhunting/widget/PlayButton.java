/*
 * Builds a voice playback button from play_btn_layout: a clickable area, a length label, a
 * circular progress view and a loading image. setLength or resumePlayback fills in the label and
 * decides visibility. startPlayingAnimation and resumePlayback run a ProgressAnimation over the
 * clip length, and stopPlayingAnimation, or a resume after the clip has ended, hides the progress.
 * The duration field, in seconds, is shared between these calls, so the length must be set before
 * the playing animation starts.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.CommonUtils;

public class PlayButton extends FrameLayout{
    Context context;

    private RelativeLayout mainLayout;
    private TextView lengthView;
    private CircleProgressIamge playingView;
    ImageView loadingView;
    
    Animation animation;
    /**
     * Clip length in seconds, written by setLength and resumePlayback.
     */
    private int duration;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.play_btn_layout, this, true);
        mainLayout = (RelativeLayout) root.findViewById(R.id.pf_voice_main);
        lengthView = (TextView) root.findViewById(R.id.pf_voice_length);
        playingView = (CircleProgressIamge) root.findViewById(R.id.pf_voice_playing);
        loadingView = (ImageView) root.findViewById(R.id.pf_loading_voice);
    }
    
    /**
     * Click listeners go to the inner main layout, so clicks on other parts of the frame are not
     * reported.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        mainLayout.setOnClickListener(l);
    }
    
    public final void startPlayingAnimation(){   
        playingView.setVisibility(VISIBLE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.INVISIBLE);
        
        ProgressAnimation playingAnimation = new ProgressAnimation(playingView);
        // The animation lasts the clip length plus 400 ms; a 5-second clip animates for 5400 ms.
        playingAnimation.setDuration(duration* 1000 +400);
        playingView.setAnimation(playingAnimation);
        playingAnimation.start();
        
    }
    
    public final void setLength(Integer length){
        // A null length counts as 0 and hides the whole button.
        duration = (length == null ? 0 : length.intValue());
            
        if(duration == 0){
        	
            this.setVisibility(GONE);
        	
        }else{
        	// The right padding is 2dp for one digit and 8dp from 10 seconds on; from 100 seconds
        	// the text also shrinks from 13dip to 10dip. Example: 120 gives 8dp padding, size 10
        	// and the label 120''.
        	int  rightMargin =  CommonUtils.dpToPx(context, 2.0F);
        	if(duration > 9)
        		rightMargin = rightMargin * 4;
        	lengthView.setPadding(0, 0, rightMargin , 0);
        	
			lengthView.setText(new StringBuilder(
					String.valueOf(String.valueOf(duration))).append("''")
					.toString());
            if(duration > 99){
                lengthView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,10 );
            }else{
                lengthView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,13 );
            }
            this.setVisibility(VISIBLE);
            // The progress ring stays hidden until playback starts.
            playingView.setVisibility(INVISIBLE);
        }
    }
   
    /**
     * Restores the button for a clip that may already be playing; startTime is the wall-clock time
     * in milliseconds when playback began, compared with System.currentTimeMillis().
     */
    public final void resumePlayback(Integer length ,long startTime, boolean isPlaying){

        duration = length == null ? 0 : length.intValue() ;
        
        int  rightMargin =  CommonUtils.dpToPx(context, 2.0F);
    	if(duration > 9)
    		rightMargin = rightMargin * 4;
    	lengthView.setPadding(0, 0, rightMargin , 0);
        lengthView.setText(new StringBuilder(String.valueOf(String.valueOf(length))).append("''").toString());
        boolean finish = true;
        lengthView.setVisibility(View.VISIBLE);
        if (duration > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

        if(duration > 99){
            lengthView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,10 );
        }else{
            lengthView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,13 );
        }
  
        if(isPlaying)
        {
        	playingView.setVisibility(View.VISIBLE); 
        	ProgressAnimation playingAnimation = new ProgressAnimation(playingView);
            long now = System.currentTimeMillis();
            // second holds elapsed milliseconds. Example: a 10-second clip started 4000 ms ago
            // leaves 6000 ms, so the animation runs for 6000 ms from 0.4 progress.
            int second = (int)  (now  - startTime);
            int  countDownMs =  duration * 1000 - second;
            // If the clip should already have ended, finish stays true and the progress ring is
            // hidden below.
            if(countDownMs > 0){
            	float percent =  second/(float) ( duration * 1000 );
                playingAnimation.setDuration (  countDownMs  );
                playingView.startAnimation(playingAnimation);
                playingAnimation.setProgress (  percent  );
                finish = false;
            }     
        }
        
        if(finish){
        	playingView.clearAnimation();
        	playingView.setVisibility(View.INVISIBLE);
        }
 
    }

    public final void stopPlayingAnimation(){
        playingView.clearAnimation();
        playingView.setVisibility(View.INVISIBLE);
    }
    
    
    /**
     * LoadingRunnable is posted to the view's queue, so it runs on the UI thread after this call
     * returns.
     */
    public final void showLoading(){
        loadingView.setVisibility(VISIBLE);
        loadingView.post( new LoadingRunnable( this));
    }
    
}
