// Stand-in for the cyberplayer SDK (not served by any registry)
// What one media renderer is doing: its media URI, transport state, position, volume and mute.
// The position runs on the wall clock while PLAYING and the media ends at its duration.
package com.baidu.cyberplayer.utils;

final class RendererState {
    static final String PLAYING = "PLAYING";
    static final String PAUSED = "PAUSED_PLAYBACK";
    static final String STOPPED = "STOPPED";

    String uri;
    String transportState = STOPPED;
    // Seconds; 0 means unknown.
    long durationSec;
    // Position when the state last changed, and when that was.
    long basePositionSec;
    long changedAtMs;
    int volume = 50;
    boolean mute;

    /** Current position in seconds; a playing media that reached its end becomes STOPPED at 0. */
    long position() {
        long pos = this.basePositionSec;
        if (PLAYING.equals(this.transportState)) {
            pos += (System.currentTimeMillis() - this.changedAtMs) / 1000;
            if (this.durationSec > 0 && pos >= this.durationSec) {
                setState(STOPPED, 0);
                pos = 0;
            }
        }
        return pos;
    }

    void setState(String state, long positionSec) {
        this.transportState = state;
        this.basePositionSec = positionSec;
        this.changedAtMs = System.currentTimeMillis();
    }

    String state() {
        position();
        return this.transportState;
    }
}
