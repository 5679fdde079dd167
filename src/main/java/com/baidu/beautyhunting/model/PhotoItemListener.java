/*
 * Stops playback of the vote photo at a given position and ignores positions outside the model's
 * current count.
 */
package com.baidu.beautyhunting.model;

final class PhotoItemListener implements PlayStopListener {

    final VotePhotoListModel model;

    PhotoItemListener(VotePhotoListModel votePhotoListModel) {
        this.model = votePhotoListModel;
    }

    @Override
    public final void onStopPlaying(int i) {
        if (i >= 0 && i < this.model.getCount()) {
            ((VotePhotoItem) this.model.getItem(i)).stopPlaying();
        }
    }
}
