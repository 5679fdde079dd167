/*
 * Used by playLocal. Once that player finishes preparing, it is released without being started,
 * and the callback given at construction gets onComplete.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    private final PlayCallback callback;
    final AudioPlayer owner;

    AudioPreparedListener(AudioPlayer audioplayer, PlayCallback callback) {
        this.owner = audioplayer;
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.release();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
