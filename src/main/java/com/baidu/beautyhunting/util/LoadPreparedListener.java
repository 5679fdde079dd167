/*
 * Starts a remote clip as soon as it is prepared and reports onStart to whatever callback the
 * owner holds at that moment.
 */
package com.baidu.beautyhunting.util;

import android.media.MediaPlayer;

final class LoadPreparedListener implements MediaPlayer.OnPreparedListener {

    final LoadAudioTask task;

    LoadPreparedListener(LoadAudioTask loadaudiotask) {
        task = loadaudiotask;
    }

    public final void onPrepared(MediaPlayer mediaplayer) {
        mediaplayer.start();
        if (task.owner.callback != null) {
            task.owner.callback.onStart();
        }
    }
}
