package com.baidu.beautyhunting.ui;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
	final ShowRoomFragment2 owner;

	PlayerHandler(ShowRoomFragment2 s) {
		this.owner = s;
	}

	/**
	 * Codes 3, 2 and 1 call access$2600 with 2, 0 and 1; code 0 sets playState to 1 only when e()
	 * returns true.
	 */
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 3:
			ShowRoomFragment2.access$2600(this.owner, 2);
			break;
		case 2:
			ShowRoomFragment2.access$2600(this.owner, 0);
			break;
		case 0:
			if (this.owner.e())
				this.owner.playState = 1;
			break;
		case 1:
			ShowRoomFragment2.access$2600(this.owner, 1);
		}
	}
}
