/*
 * Events a caller receives from AudioPlayer: playback began, failed, or finished.
 */
package com.baidu.beautyhunting.util;

public interface PlayCallback {
    void onStart();

    void onError();

    void onComplete();
}
