/*
 * Completes RefreshHeader's flip-down: when the arrow's 180-to-0 rotation ends, the header is set
 * back to state 1 (pull down), so flipUp can run again. The start and repeat callbacks do nothing.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.animation.Animation;

final class FlipDownListener implements Animation.AnimationListener
{
	final RefreshHeader header;
	
    FlipDownListener(final RefreshHeader header)
    {
    	super();
        this.header = header;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        header.state = 1;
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
