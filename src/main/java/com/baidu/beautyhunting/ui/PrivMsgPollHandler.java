/*
 * Handler that polls the conversation. Each message of kind 0 refreshes the fragment's model when
 * no request for it is pending. Every handled message then schedules another kind 0 five seconds
 * later.
 */
package com.baidu.beautyhunting.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.ModelTask;
import com.baidu.beautyhunting.model.PrivMsgModel;

final class PrivMsgPollHandler extends Handler {
	final PrivmsgFragment host;
	
	PrivMsgPollHandler(PrivmsgFragment fragment) {
		host = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		// Rescheduling runs for every message, whatever its what value, so each extra message
		// posted here starts another polling chain.
		switch (message.what) {
		case 0:
			// refresh unless a request for this model is still pending
			if (host.dataModel != null
					&& !ModelMsgCenter.getInstance().isPending(
							(ModelTask) host.dataModel)) {
				// The model is switched to mode 0 before it is sent at once.
				PrivMsgModel pollModel = (PrivMsgModel) host.dataModel;
				pollModel.setMode(0);
				ModelMsgCenter.getInstance().sendNow(host.context,
						host.dataModel);
			}
			break;
		}
		// keep polling every 5 seconds
		sendEmptyMessageDelayed(0, 5000);
	}

}
