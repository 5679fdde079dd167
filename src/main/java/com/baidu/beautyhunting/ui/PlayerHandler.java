package com.baidu.beautyhunting.ui;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
	final ShowRoomFragment2 owner;

	PlayerHandler(ShowRoomFragment2 s) {
		this.owner = s;
	}

	/**
	 * Codes 3, 2 and 1 call changeVideoContainerState with 2, 0 and 1; code 0 sets playState to 1
	 * only when isAdded() returns true.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			this.owner.changeVideoContainerState(2);
			break;
		case 2:
			this.owner.changeVideoContainerState(0);
			break;
		case 0:
			if (this.owner.isAdded())
				this.owner.playState = 1;
			break;
		case 1:
			this.owner.changeVideoContainerState(1);
		}
	}
}
