/*
 * Animation callback that, when the animation ends, puts the nearby title bar into shake mode. It
 * shows the shake title and a back-style left button tagged true, hides the right button while
 * giving it the camera image and the fragment as click listener, and hides the title bar's extra
 * area.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

final class NearByAnimationListener implements Animation.AnimationListener {
    final NearByFragment fragment;

    NearByAnimationListener(NearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // flag is fixed at true, so only the first choice of each conditional below takes effect.
        boolean flag = true;

        int titleResId = flag ? R.string.shake : R.string.beauty_hall;
        TextView textView = (TextView) fragment.rootContainer.findViewById(R.id.title_text);
        textView.setText(titleResId);
        ImageButton leftButton = (ImageButton) fragment.rootContainer.findViewById(R.id.title_button_left);
        leftButton.setImageResource(flag ? R.drawable.back_btn_selector : R.drawable.titlebar_menu_selector);
        // The true tag is what NearByFragment.onClick reads to bring the shake panel back instead
        // of toggling the menu.
        leftButton.setTag(flag);
        ImageButton rightButton = (ImageButton) fragment.rootContainer.findViewById(R.id.title_button_right);
        rightButton.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        rightButton.setImageResource(R.drawable.camera_selector);
        rightButton.setOnClickListener(fragment);
        fragment.titleBar.setExtraVisible(!flag);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
