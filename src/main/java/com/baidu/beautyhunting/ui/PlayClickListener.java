/*
 * Reloads the show room when the attached view is tapped, by calling the fragment's loadShowRoom.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	final ShowRoomFragment2 owner;

	PlayClickListener(ShowRoomFragment2 owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.loadShowRoom();
	}
}
