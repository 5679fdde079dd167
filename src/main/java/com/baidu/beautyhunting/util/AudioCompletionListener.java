/*
 * Runs when playPath playback finishes. It releases the finished player and the owner's current
 * player, then clears the owner's player so a new play can start. Finally it reports onComplete.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;

    AudioCompletionListener(AudioPlayer audioplayer) {
        this.owner = audioplayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Whichever player fired the event is released before the owner's reference is checked.
        mp.release();
        if (owner.player != null) {
            owner.player.release();
            owner.player = null;
        }
        if (owner.callback != null) {
            owner.callback.onComplete();
        }
    }
}
