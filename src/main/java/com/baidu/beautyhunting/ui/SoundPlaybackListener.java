/*
 * Keeps the adapter's playingState and play button animation in step with playback. Start sets
 * state 2 and starts the animation, while error and completion set state 0 and stop it; an error
 * also shows a failure toast.
 */
package com.baidu.beautyhunting.ui;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.util.PlayCallback;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * 播放过程事件监听器
 */
final class SoundPlaybackListener implements PlayCallback {
    final PhotoDetailAdapter detail;

    SoundPlaybackListener(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void onStart() {
        detail.playingState = 2;
        detail.playButton.startPlayingAnimation();
    }

    @Override
    public final void onError() {
        detail.playingState = 0;
        detail.playButton.stopPlayingAnimation();
        ToastQueue.showToastIfEnabled(detail.host, R.string.sound_play_fail);
    }

    @Override
    public final void onComplete() {
        detail.playingState = 0;
        detail.playButton.stopPlayingAnimation();
    }
}
