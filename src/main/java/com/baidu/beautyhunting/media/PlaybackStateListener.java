/*
 * Maps each playback event to a value of the activity's recordState field and redraws the record
 * controls from it. Start sets state 5. Error and completion both set state 4, and an error also
 * shows a failure toast.
 */
package com.baidu.beautyhunting.media;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.PlayCallback;
import com.baidu.beautyhunting.util.ToastQueue;

final class PlaybackStateListener implements PlayCallback {

    final ImagePreviewActivity activity;

    PlaybackStateListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.recordState = 5;
        activity.updateRecordUi(activity.recordState);
    }

    @Override
    public final void onError() {
        activity.recordState = 4;
        activity.updateRecordUi(activity.recordState);
        ToastQueue.showToast(R.string.sound_play_fail);
    }

    @Override
    public final void onComplete() {
        activity.recordState = 4;
        activity.updateRecordUi(activity.recordState);
    }

}
