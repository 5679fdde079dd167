/*
 * Runs the expand and collapse height animation of an ExpandableTextView by handling messages and
 * re-sending message 0 after each one, so it loops until an animation ends. State 3 moves to 4,
 * which shrinks the height from fullHeight to lineHeight over 500 ms and then settles in 1. State
 * 1 moves to 2, which grows it back and settles in 3. Message 1 starts a transition from a resting
 * state, and message 0 drives the frames.
 */
package com.baidu.beautyhunting.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

final class AnimationHandler extends Handler {
	final ExpandableTextView view;

	AnimationHandler(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 1 is dropped while animating (states 4 and 2), and message 0 is dropped while
		// resting, which ends the loop once an animation settles.
		if ((msg.what == 1 && (view.state == 4 || view.state == 2))
				|| (msg.what == 0 && (view.state != 4 && view.state != 2))) {
			return;
		}

		// Heights are measured lazily on the first message that gets past the guard.
		if (view.lineHeight == 0) {
			this.view.measureHeights();
		}

		ViewGroup.LayoutParams params = this.view.getLayoutParams();
		long now = SystemClock.elapsedRealtime();
		switch (this.view.state) {
		case 0: {
			break;
		}

		case 3: {
			this.view.state = 4;
			this.view.lastUpdate = now;
			break;
		}
		case 4: {
			// Worked example: fullHeight 300, lineHeight 60, 250 ms elapsed gives 300 -
			// 240*250/500 = 180. The multiplication happens before the integer division.
			if (this.view.lastUpdate + 500 > now) {
				params.height = this.view.fullHeight
						- (this.view.fullHeight - this.view.lineHeight)
						* (int) (now - this.view.lastUpdate) / 500;
			} else {
				params.height = this.view.lineHeight;
				this.view.state = 1;
			}
			this.view.setLayoutParams(params);
			break;
		}

		case 1: {
			this.view.state = 2;
			this.view.lastUpdate = now;
			break;
		}
		case 2: {
			if (this.view.lastUpdate + 500 > now) {
				params.height = this.view.lineHeight
						+ (this.view.fullHeight - this.view.lineHeight)
						* (int) (now - this.view.lastUpdate) / 500;
			} else {
				params.height = this.view.fullHeight;
				this.view.state = 3;
			}
			this.view.setLayoutParams(params);
			break;
		}
		}

		this.view.handler.sendEmptyMessage(0);
	}
}
