/*
 * Animation callbacks for the shake controller. On start it calls ShakeController.clearAnimating
 * and shows infoLayout; on end it puts image_yao1 back on shakeImage and stops shakeAnimation.
 * ShakeResetTask performs the same steps if the controller is still marked animating.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.beautyhunting.R;

final class ShakeAnimationListener implements Animation.AnimationListener {

    final ShakeController owner;

    ShakeAnimationListener(ShakeController controller) {
        owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final ShakeController controller = owner;

        controller.shakeImage.setImageResource(R.drawable.image_yao1);
        controller.shakeAnimation.stop();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ShakeController.clearAnimating(owner);
        owner.infoLayout.setVisibility(View.VISIBLE);
    }
}
