/*
 * Reacts when the chat list settles at an edge. At the bottom it schedules the fragment's
 * refreshRunnable after the chat room's refresh interval. At the top it sends dataModel through
 * ModelMsgCenter.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

final class LoadMoreCallback implements LoadMoreCallback2 {
	final ShowRoomFragment2 owner;

	LoadMoreCallback(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void onBottomReached(boolean atBottom) {
		if (atBottom)
			this.owner.handler
					.postDelayed(
							this.owner.refreshRunnable,
							((ChatRoomModel) this.owner.dataModel)
									.getRefreshInterval());
	}

	public final void onTopReached(boolean atTop) {
		if (atTop)
			ModelMsgCenter.getInstance().sendModel(this.owner.context,
					this.owner.dataModel);
	}
}
