/*
 * When a remote clip finishes, it releases the player and clears the owner's url, path and player
 * so hasSource turns false and playRemote can start again. Then it reports onComplete.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class LoadCompletionListener implements MediaPlayer.OnCompletionListener {

    final LoadAudioTask task;

    LoadCompletionListener(LoadAudioTask loadaudiotask) {
        task = loadaudiotask;
    }

    public final void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.release();
        task.owner.url = null;
        task.owner.path = null;
        task.owner.player = null;
        if (task.owner.callback != null) {
            task.owner.callback.onComplete();
        }
    }
}
