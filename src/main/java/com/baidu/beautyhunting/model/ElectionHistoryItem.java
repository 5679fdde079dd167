/*
 * Holds one past-election photo with its uid, media id, position and vote count. It is shown as a
 * square whose side the list model picks from its position, and it falls back to DisplayItem's
 * size when that side is 0 or less.
 */
package com.baidu.beautyhunting.model;

import com.baidu.beautyhunting.model.json.JSONElectionHisItem;

public final class ElectionHistoryItem extends DisplayItem {
    private String uid;
	private String mid;
	private int position;
	private int votes;
	private int width2;
	private int height2;

    public ElectionHistoryItem(final JSONElectionHisItem jsonObj, final int position, final int width2) {
        super(jsonObj);
		this.position = position;
        uid = jsonObj.getUid();
		mid = jsonObj.getMid();
		votes = jsonObj.getVotes() == null? 0 : jsonObj.getVotes().intValue();
		this.width2 = width2;
		// Height takes the same value, so each item is drawn as a square.
		this.height2 = width2;    }

    @Override
    public final String getMid() {
        return mid;
    }

    @Override
    public final String getUid() {
        return uid;
    }

	public final int getVotes2() {
		return votes;
	}

	@Override
	public final int getDisplayWidth() {
		// A side of 0 or less falls back to the stored width, or to 320 when that is 0.
		return this.width2 > 0 ? width2 : super.getDisplayWidth();
	}

	@Override
	public final int getDisplayHeight() {
		return this.height2 > 0 ? height2 : super.getDisplayHeight();
	}
}
