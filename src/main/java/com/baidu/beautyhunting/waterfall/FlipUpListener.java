/*
 * Completes RefreshHeader's flip-up: when the 0-to-180 rotation ends, the header is set to state 3
 * (release to refresh), the only state from which flipDown proceeds.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.animation.Animation;

final class FlipUpListener implements Animation.AnimationListener
{
	final RefreshHeader header;
	
    FlipUpListener(final RefreshHeader header)
    {
    	super();
        this.header = header;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        header.state = 3;
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        // Not needed.
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Not needed.
    }
     
}
