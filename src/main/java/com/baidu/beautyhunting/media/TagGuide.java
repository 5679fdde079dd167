/*
 * Shows one of two tag guides, chosen by the "is_first" extra, which defaults to true. The
 * first-time guide is a static layout whose guide view closes it through GuideClickListener, which
 * stores flag 1. Otherwise a frame animation taken from the image view's background plays, and
 * tapping it or the back image stops it, stores flag 2 and closes the screen. Key-down presses are
 * swallowed, so only these taps close the guide.
 */
package com.baidu.beautyhunting.media;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.beautyhunting.PreferenceStore;
import com.baidu.beautyhunting.R;

public class TagGuide extends Activity implements View.OnClickListener {

    // 如果是第一次执行这个activity就是显示提示，否则执行动画
    public AnimationDrawable animationDrawable;

    @Override
    public void onClick(View v) {
        boolean isfirst = getIntent().getBooleanExtra("is_first", true);
        // The first-time layout never registers this listener, so it only acts in the animated
        // variant, where animationDrawable is set.
        if (!isfirst) {
            animationDrawable.stop();
            PreferenceStore.getInstance(getApplicationContext());
            PreferenceStore.setTagGuideExtFlag(2);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isfirst = getIntent().getBooleanExtra("is_first", true);
        if (isfirst) {
            setContentView(R.layout.tag_guide_layout);
            findViewById(R.id.tag_guide_id).setOnClickListener(
                    new GuideClickListener(TagGuide.this));
        } else {
            setContentView(R.layout.tag_anim_guide_layout);
            ImageView imageView = (ImageView) findViewById(R.id.tag_anim_guide_id);
            animationDrawable = (AnimationDrawable) imageView.getBackground();
            // AnimationDrawable.start has no effect while the animation runs, so stopping first
            // makes it start from the first frame.
            animationDrawable.stop();
            animationDrawable.start();
            findViewById(R.id.back_image).setOnClickListener(this);
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down event, including back, is consumed, so the guide closes only through its
        // tap handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
