/*
 * Shows the play button's loading state only if playingState is still 1 when this runs. States 2
 * and 0, set by SoundPlaybackListener, leave the button alone.
 */
package com.baidu.beautyhunting.ui;

/**
 * 播放状态为1时刷新播放按钮
 */
final class PlaybackProgressRunnable implements Runnable {
    final PhotoDetailAdapter detail;

    PlaybackProgressRunnable(PhotoDetailAdapter detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        if (detail.playingState == (byte) 1) {
            detail.playButton.showLoading();
        }
    }
}
