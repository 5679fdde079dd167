/*
 * When playback stops, tells the wall item at the last playing position to stop. Positions outside
 * 0 to count-1 are ignored.
 */
package com.baidu.beautyhunting.model;

final class WallClickListener implements PlayStopListener {

	final WallListModel model;
	
	WallClickListener(WallListModel model) {
		this.model = model;		
	}
	
	@Override
	public void onStopPlaying(int lastPlayingPosition) {
		if (lastPlayingPosition >= 0 && lastPlayingPosition < model.getCount()) {
			((WallListItem)model.getItem(lastPlayingPosition)).stopPlaying();
		}
	}
}
