/*
 * Receives the result of the playback-URL request for the show room and updates the fragment. A
 * URL starts the video, while no URL or a failed status puts the video container in state 1 with
 * playState 0. onComplete refreshes the title.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.api.ApiCallback;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.model.json.JSONDisplayUrl;
import com.baidu.beautyhunting.widget.DialogBuilder;

final class PlaybackCallback implements ApiCallback {
	final ShowRoomFragment2 owner;

	PlaybackCallback(ShowRoomFragment2 s) {
		this.owner = s;
	}

	public final void onComplete() {
		this.owner.updateTitle();
	}

	/**
	 * A null result means there is no playback URL: the room is marked not live, playState goes
	 * back to 0 and changeVideoContainerState gets 1.
	 */
	public final void onResult(Object result) {
		if (result != null) {
			this.owner.isShowRoom = true;
			// A non-null result is cast to JSONDisplayUrl.
			this.owner.startPlayVideo(((JSONDisplayUrl) result)
					.getPlaybackUrl());
		} else {
			this.owner.isShowRoom = false;
			this.owner.playState = 0;
			this.owner.changeVideoContainerState(1);
		}
	}

	public final boolean checkStatus(JSONBase base) {
		boolean showDefaultTip = false;
		// The reset runs before the status is examined, so it applies to every status check.
		this.owner.playState = 0;
		this.owner.changeVideoContainerState(1);
		// Only status -301 keeps isShowRoom true and shows a non-cancelable live_video_full dialog
		// whose confirm button runs ConfirmClickListener2. That case returns false; every other
		// case returns true.
		if ((base != null)
				&& Integer.valueOf(-301).equals(base.getStatus())) {
			this.owner.isShowRoom = true;
			new DialogBuilder(this.owner.getActivity())
					.setNotCancelable()
					.setMessage(R.string.live_video_full)
					.setPositiveButton(R.string.confirm,
							new ConfirmClickListener2(this)).build().show();
		} else {
			this.owner.isShowRoom = false;
			showDefaultTip = true;
		}
		return showDefaultTip;
	}
}
