/*
 * Used by playPath. On prepare it reports onStart first, then starts the owner's current player,
 * and skips the start if stop has cleared it meanwhile.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class PlayStartListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer owner;

    PlayStartListener(AudioPlayer audioplayer) {
        this.owner = audioplayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (owner.callback != null) {
            owner.callback.onStart();
        }
        if (owner.player != null) {
            owner.player.start();
        }
    }
}
