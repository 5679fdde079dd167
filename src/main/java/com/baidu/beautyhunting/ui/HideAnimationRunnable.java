/*
 * Ends the gift animation: it clears any view animation on giftAnimView, stops its frame animation
 * when the drawable is an AnimationDrawable, and hides giftAnimLayout. Each view is skipped when
 * null.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

final class HideAnimationRunnable implements Runnable {
	final ShowRoomFragment2 owner;

	HideAnimationRunnable(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void run() {
		if (this.owner.giftAnimView != null){
			this.owner.giftAnimView.clearAnimation();
			Drawable drawable = this.owner.giftAnimView.getDrawable();
			if ((drawable instanceof AnimationDrawable))
				((AnimationDrawable) drawable).stop();
		}
		if (this.owner.giftAnimLayout != null)
			this.owner.giftAnimLayout.setVisibility(View.GONE);
	}
}
