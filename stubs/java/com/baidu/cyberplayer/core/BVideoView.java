// Stand-in for the cyberplayer SDK (not served by any registry)
// BVideoView is the SDK's video view. Before it plays, the SDK checks the app's ak/sk
// (setAKSK) with its licence server; there is none here, so that check always refuses: start()
// never plays and tells the error listener on the main thread. It decodes nothing.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {

    /** 播放器准备完成 */
    public interface OnPreparedListener {
        void onPrepared();
    }

    /** 播放结束 */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /** 播放出错，返回true表示已处理 */
    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    /** 播放过程中的提示信息 */
    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    /** 跳转完成 */
    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** 缓冲进度（百分比） */
    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    /** 播放器错误：未设置播放地址 */
    public static final int MEDIA_ERROR_INVALID_INPUT = 1;

    private static String accessKey;
    private static String secretKey;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private boolean playing;
    /** Raised by every start and stop, so a "prepared" posted for an older start is dropped. */
    int playSerial;

    OnPreparedListener preparedListener;
    OnCompletionListener completionListener;
    OnErrorListener errorListener;
    OnInfoListener infoListener;
    OnSeekCompleteListener seekCompleteListener;
    OnPlayingBufferCacheListener bufferCacheListener;

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 设置开发者的ak和sk，所有播放前调用一次 */
    public static void setAKSK(String ak, String sk) {
        accessKey = ak;
        secretKey = sk;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        this.playing = false;
        this.playSerial++;
    }

    /** Asks to play the path set last; the licence check refuses any keys, so the error listener is told. */
    public void start() {
        this.playSerial++;
        this.playing = false;
        this.mainHandler.post(new PlayerEventRunnable(this, PlayerEventRunnable.EVENT_ERROR, this.playSerial));
    }

    /** 从暂停处继续播放: nothing plays without a licence. */
    public void resume() {
    }

    public void stopPlayback() {
        this.playing = false;
        this.playSerial++;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        this.errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        this.infoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
        this.bufferCacheListener = l;
    }
}
