/*
 * Ends the title popup's hide animation: the menu turns invisible and the more button, which
 * hidePopup gave a plain icon, gets its selector back. Start and repeat do nothing.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.beautyhunting.R;

final class PopupHideListener implements Animation.AnimationListener{
    final PrivmsgFragment owner;

    PopupHideListener(PrivmsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.popupMenu.setVisibility( View.INVISIBLE );
        owner.moreButton.setImageResource( R.drawable.more_btn_selector );
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
