/*
 * A single shared player that plays either a remote clip, downloaded into a cache file first, or a
 * file already on disk. playRemote creates the MediaPlayer, records the url and hands the download
 * to LoadAudioTask, whose onPostExecute prepares the player. It also attaches listeners that clear
 * url, path and player when playback ends or fails. playPath prepares the shared player from an
 * existing file, while playLocal uses a separate player it does not store. The fields player,
 * callback, url and path are package-visible and changed by the listener classes; a non-null
 * player makes playRemote refuse new requests.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.beautyhunting.CdnUrls;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.network.ReachabilityState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class AudioPlayer {
    public static final String TAG = AudioPlayer.class.getSimpleName();
    private static AudioPlayer instance;
    /**
     * Current shared MediaPlayer, or null when idle; listeners and LoadAudioTask set it back to
     * null after release.
     */
    MediaPlayer player;
    /**
     * Receives start, error and completion events; it is kept across calls whenever a later call
     * passes a null callback.
     */
    PlayCallback callback;
    /**
     * Bare remote source passed to playRemote, before the host prefix is added.
     */
    String url = null;
    /**
     * Path of the downloaded cache file, set only once LoadAudioTask gets a non-empty result.
     */
    String path = null;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {

    }

    /**
     * Returns the path of a non-empty cache file for url, downloading it first if no usable file
     * exists. It returns null when no cache file can be named, when the download throws
     * IOException, or when the file ends up empty. It blocks on the network, so LoadAudioTask
     * calls it from its background thread.
     */
    static String downloadFile(Context context, String url) {
        File outf = CacheFiles.getCacheFile(context, url);
        String path = null;
        if (outf == null) {
            path = null;
        } else {
            // A zero-length file is what an interrupted download leaves behind; deleting it forces
            // a fresh fetch instead of treating it as cached.
            if (outf.exists() && outf.length() == 0L) {
                outf.delete();
            }
            if (!outf.exists()) {
                HttpURLConnection connection = null;
                try {
                    URL parsedUrl = new URL(url);
                    Proxy proxy = Proxy.NO_PROXY;

                    ConnectivityManager connectivity = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo info = connectivity.getActiveNetworkInfo();

                    if (info != null && info.isAvailable()) {
                        Integer intType = Integer.valueOf(info.getType());
                        // Type 0 is ConnectivityManager.TYPE_MOBILE. Only on mobile data is the
                        // system default proxy used, and only if one is set; other network types
                        // connect directly.
                        if (intType == 0) {

                            String proxyHost = android.net.Proxy
                                    .getDefaultHost();
                            int proxyPort = android.net.Proxy.getDefaultPort();
                            if (proxyHost != null) {
                                InetSocketAddress addr = new InetSocketAddress(
                                        proxyHost, proxyPort);
                                proxy = new Proxy(Proxy.Type.HTTP, addr);
                            } else {
                                proxy = Proxy.NO_PROXY;
                            }
                        }
                    }
                    connection = (HttpURLConnection) parsedUrl.openConnection(proxy);
                    // Connect timeout by reachability: 10 s on Wifi, 15 s on ThreeG, 30 s on TwoG,
                    // and 1 s for any other state.
                    int connectionTimeout = 1000;
                    ReachabilityState state = ConnectivityMonitor.getInstance(context).getReachability();
                    if (state == ReachabilityState.Wifi) {
                        connectionTimeout = 10000;
                    } else if (state == ReachabilityState.ThreeG) {
                        connectionTimeout = 15000;
                    } else if (state == ReachabilityState.TwoG) {
                        connectionTimeout = 30000;
                    }
                    connection.setConnectTimeout(connectionTimeout);
                    connection.addRequestProperty("Referer", "images.example");
                    connection.connect();
                    // The file is created only after connect succeeds, so a failed connect leaves
                    // no file on disk.
                    outf.createNewFile();
                    FileOutputStream os = new FileOutputStream(outf);
                    InputStream is = connection.getInputStream();
                    connection.getContentLength();
                    CacheFiles.copyStream(is, os);
                } catch (IOException e) {
                    // The finally block still runs before this return, disconnecting and deleting
                    // the file if it is empty.
                    return null;
                } finally {
                    if (connection != null)
                        connection.disconnect();
                    // Any file still empty after the attempt is removed, so it is not later
                    // mistaken for a cached clip.
                    if (0L == outf.length())
                        outf.delete();
                }
            }
            // Covers both a fresh download and a file cached earlier; an empty file gives a null
            // result.
            if (0L < outf.length()) {
                path = outf.getPath();
            }
        }
        return path;
    }

    /**
     * Starts a remote play only when no player exists. While one is active it returns false and
     * changes nothing, except that a non-null cb replaces the callback. Loading and preparing
     * happen later in LoadAudioTask, so true means the request started, not that sound is playing.
     */
    public final boolean playRemote(Context context, String src, PlayCallback cb) {
        if (cb != null) {
            callback = cb;
        }
        boolean result = false;
        if (player == null) {
            player = new MediaPlayer();
            url = src;
            path = null;
            // The download URL is the image host prefix followed by src, while url keeps the bare
            // src for getUrl and hasSource.
            new LoadAudioTask(this, context).execute(new String[]{CdnUrls.imageHostUrl + "" + src + ""});
            result = true;
        }
        return result;
    }

    /**
     * Plays an existing file with a new MediaPlayer that is never stored in player, so stop and
     * the shared-player checks do not see it. It needs a non-null callback and an existing file;
     * otherwise it returns false without calling back.
     */
    public final boolean playLocal(String src, PlayCallback callback) {
        boolean result = false;
        if (callback != null && !TextUtils.isEmpty(src)) {
            File file = new File(src);
            if (file.exists()) {
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream input = new FileInputStream(file);
                    try {
                        // The finally block closes the stream even when setDataSource throws.
                        player.setDataSource(input.getFD());
                    } finally {
                        input.close();
                    }
                    player.setOnPreparedListener(new AudioPreparedListener(this, callback));
                    player.setOnErrorListener(new AudioErrorListener(this, callback));
                    player.prepareAsync();
                    result = true;
                } catch (Exception e) {
                    player.release();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stops and releases the current player if there is one, then clears player and callback so
     * events from old players find no callback. An exception from stop in a state that disallows
     * it is ignored, and release still runs. url and path are left for reset to clear.
     */
    public final void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            } finally {
                player.release();
            }
        }
        player = null;
        callback = null;
    }

    /**
     * Plays an existing file through the shared player, reusing it if one exists. An empty path
     * reports onError to the callback already stored, not to the argument, and clears player. A
     * missing file returns false without any callback.
     */
    public final boolean playPath(String path, PlayCallback callback) {
        File file;
        if (TextUtils.isEmpty(path)) {
            if (this.callback != null) {
                this.callback.onError();
            }
            this.player = null;
            return false;
        } else {
            file = new File(path);
            if (file.exists()) {
                if (callback != null) {
                    this.callback = callback;
                }
                if (this.player == null) {
                    this.player = new MediaPlayer();
                }
                try {
                    this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream input = new FileInputStream(file);
                    try {
                        this.player.setDataSource(input.getFD());
                    } finally {
                        input.close();
                    }
                    // PlayStartListener starts playback once prepared; AudioCompletionListener or
                    // ResetErrorListener release and clear the player when it ends or fails.
                    this.player.setOnPreparedListener(new PlayStartListener(this));
                    this.player.setOnCompletionListener(new AudioCompletionListener(this));
                    this.player.setOnErrorListener(new ResetErrorListener(this));
                    player.setLooping(false);
                    this.player.prepareAsync();
                    return true;
                } catch (Exception e) {
                    // A setup failure detaches the listeners and drops the reference, so the next
                    // play creates a fresh player.
                    if (this.callback != null) {
                        this.callback.onError();
                    }
                    this.player.setOnPreparedListener(null);
                    this.player.setOnCompletionListener(null);
                    this.player.setOnErrorListener(null);
                    this.player = null;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Plays a remote clip (playRemote).
     */
    public final boolean play(Context context, String src, PlayCallback cb) {
        return playRemote(context, src, cb);
    }

    /**
     * Plays a local file (playPath).
     */
    public final boolean play(String path, PlayCallback cb) {
        return playPath(path, cb);
    }

    /**
     * Forgets the recorded sources without touching player or callback, so hasSource turns false.
     */
    public final void reset() {
        url = null;
        path = null;
    }

    public final String getUrl() {
        return url;
    }

    public final String getPath() {
        return path;
    }

    /**
     * True while either a remote url or a downloaded path is recorded; LoadCompletionListener and
     * LoadErrorListener clear both when a remote play ends.
     */
    public final boolean hasSource() {
        return !TextUtils.isEmpty(this.url) || !TextUtils.isEmpty(this.path);
    }
}
