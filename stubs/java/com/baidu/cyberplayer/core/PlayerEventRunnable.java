// Stand-in for the cyberplayer SDK (not served by any registry)
// Delivers one player event of a BVideoView on the main thread, unless the view was started or
// stopped again since the event was posted.
package com.baidu.cyberplayer.core;

final class PlayerEventRunnable implements Runnable {
    static final int EVENT_PREPARED = 1;
    static final int EVENT_ERROR = 2;

    private final BVideoView view;
    private final int event;
    private final int serial;

    PlayerEventRunnable(BVideoView view, int event, int serial) {
        this.view = view;
        this.event = event;
        this.serial = serial;
    }

    @Override
    public void run() {
        if (this.serial != this.view.playSerial) {
            return;
        }
        if (this.event == EVENT_PREPARED) {
            // A stream that opens is fully buffered at once in this stand-in.
            if (this.view.bufferCacheListener != null) {
                this.view.bufferCacheListener.onPlayingBufferCache(100);
            }
            if (this.view.preparedListener != null) {
                this.view.preparedListener.onPrepared();
            }
        } else if (this.view.errorListener != null) {
            this.view.errorListener.onError(BVideoView.MEDIA_ERROR_INVALID_INPUT, 0);
        }
    }
}
