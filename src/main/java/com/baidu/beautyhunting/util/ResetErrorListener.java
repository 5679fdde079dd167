/*
 * Error handler for playPath: it releases the failed player, clears the owner's player so another
 * play can start, and reports onError. It returns true to suppress the completion callback; url
 * and path stay unchanged.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class ResetErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer owner;

    ResetErrorListener(AudioPlayer audioplayer) {
        this.owner = audioplayer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        owner.player = null;
        if (owner.callback != null) {
            owner.callback.onError();
        }
        return true;
    }
}
