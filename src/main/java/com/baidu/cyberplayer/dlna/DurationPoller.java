/*
 * A timer task that runs every 2000 ms once a renderer has first been selected, asks the renderer
 * for the media duration and passes it to updateDuration. It queries only while PLAYING, or while
 * PAUSED_PLAYBACK with the duration still 00:00:00, so media paused before its length was known
 * still gets a duration.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

/**
 * 负责更新媒体时长的轮询任务
 */
class DurationPoller extends TimerTask {

    DlnaController owner = null;

    DurationPoller(DlnaController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.renderState.equalsIgnoreCase("PLAYING")
                || (this.owner.renderState.equalsIgnoreCase("PAUSED_PLAYBACK")
                        && this.owner.duration.equals("00:00:00"))) {
            // Exceptions are caught because one escaping a TimerTask would end the Timer's thread
            // and stop this poller for good.
            try {
                String duration = this.owner.service.getMediaDuration(this.owner.renderDevice);
                this.owner.updateDuration(duration);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
