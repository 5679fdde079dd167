/*
 * Background half of playRemote. It downloads the clip through AudioPlayer.downloadFile on a
 * worker thread, then on the main thread loads the cached file into the owner's player and starts
 * async preparation with the Load listeners. Any failure reports onError, clears the owner's url
 * and path, and drops the player so a later playRemote can begin.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class LoadAudioTask extends AsyncTask {

    final AudioPlayer owner;
    private final Context context;

    LoadAudioTask(AudioPlayer audioPlayer, Context context) {
        super();
        this.owner = audioPlayer;
        this.context = context;
    }

    protected final Object doInBackground(Object args[]) {
        Object[] params = args;
        // playRemote passes a String[] directly as the varargs array, so this cast holds and
        // arr[0] is the full download URL.
        String[] arr = (String[]) params;
        String param = arr[0];
        return AudioPlayer.downloadFile(context, param);

    }

    /**
     * Runs on the main thread. It goes ahead only if the download returned a path and the owner
     * still has a player. If stop ran meanwhile, player is null and the else branch clears the
     * sources instead.
     */
    protected final void onPostExecute(Object obj) {
        String result = (String) obj;

        if (owner.player != null && !TextUtils.isEmpty(result)) {
            File file;
            owner.path = result;
            file = new File(result);
            try {
                owner.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The player keeps its own copy of the descriptor, so the stream is closed here.
                FileInputStream input = new FileInputStream(file);
                try {
                    owner.player.setDataSource(input.getFD());
                } finally {
                    input.close();
                }
                owner.player.setOnPreparedListener(new LoadPreparedListener(this));
                owner.player.setOnCompletionListener(new LoadCompletionListener(this));
                owner.player.setOnErrorListener(new LoadErrorListener(this));
                owner.player.setLooping(false);
                owner.player.prepareAsync();
            } catch (Exception exception) {
                // An IOException means the cached file could not be opened or used as a source, so
                // it is deleted to force a fresh download next time.
                if (exception instanceof IOException) {
                    file.delete();
                }
                if (owner.callback != null) {
                    owner.callback.onError();
                }
                // The listeners are detached and all three fields cleared, so a later playRemote
                // creates a new player.
                owner.player.setOnPreparedListener(null);
                owner.player.setOnCompletionListener(null);
                owner.player.setOnErrorListener(null);
                owner.player = null;
                owner.url = null;
                owner.path = null;
            }
            // A zero-length file is removed so it is never treated as cached.
            if (file.exists() && file.length() == 0L) {
                file.delete();
            }
        } else {
            // The download failed or the player was stopped: clear the sources, report onError,
            // and release any player still held.
            owner.url = null;
            owner.path = null;
            if (owner.callback != null) {
                owner.callback.onError();
            }
            if (owner.player != null) {
                owner.player.release();
                owner.player = null;
            }
        }
    }
}
