/*
 * Finishes hiding the shake container. Only once the animation ends is it set to GONE and the
 * fragment's isShown flag cleared, so the view stays visible while animating.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
  final NearByFragment fragment;

  ViewHideListener(NearByFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    fragment.shakeContainer.setVisibility(View.GONE);
    this.fragment.isShown = false;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
