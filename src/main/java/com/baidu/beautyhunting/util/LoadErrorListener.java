/*
 * Error counterpart for remote clips: it releases the player, clears url, path and player, and
 * reports onError. It returns true so the player does not also fire its completion listener.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class LoadErrorListener implements MediaPlayer.OnErrorListener {

    final LoadAudioTask task;

    LoadErrorListener(LoadAudioTask loadaudiotask) {
        task = loadaudiotask;
    }

    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        mediaplayer.release();
        task.owner.url = null;
        task.owner.path = null;
        task.owner.player = null;
        if (task.owner.callback != null) {
            task.owner.callback.onError();
        }
        return true;
    }
}
