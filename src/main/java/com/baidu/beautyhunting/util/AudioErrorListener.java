/*
 * Handles a playLocal error by releasing that player and reporting onError to the callback given
 * at construction, not the owner's. Returning true marks the error handled, so no completion event
 * follows.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer owner;
    private final PlayCallback callback;

    AudioErrorListener(AudioPlayer audioplayer, PlayCallback callback) {
        this.owner = audioplayer;
        this.callback = callback;
    }

    public final boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        if (callback != null) {
            callback.onError();
        }
        return true;
    }
}
