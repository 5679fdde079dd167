/*
 * A timer task that runs every 1000 ms once a renderer has first been selected. It reads the
 * renderer's position, normalizes it to HH:mm:ss and passes it to updatePosition. After a seek, it
 * holds back readings until they show the jump has landed, using the seekDirection, position (the
 * target) and lastPosition (the pre-seek value) set by the seek command. It queries only while
 * PLAYING, or while paused with the position still 00:00:00.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

/**
 * 负责更新当前播放进度的轮询任务
 */
class PositionPoller extends TimerTask {

    DlnaController owner = null;

    PositionPoller(DlnaController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.renderState.equalsIgnoreCase("PLAYING")
                || (this.owner.renderState.equalsIgnoreCase("PAUSED_PLAYBACK")
                        && this.owner.position.equals("00:00:00"))) {
            try {
                String rawPosition = this.owner.service.getPosition(this.owner.renderDevice);

                // The zero-padded output makes the String comparisons below follow time order, and
                // an unparseable reading is skipped.
                String newPos = this.owner.normalizeTime(rawPosition);
                if (newPos != null) {
                    if (!this.owner.seekDirection.equals("NONE")) {
                        // A reading equal to the target does not count as arrival, so the next
                        // poll decides.
                        int relation = newPos.compareTo(this.owner.position);
                        int diff = newPos.compareTo(this.owner.lastPosition);

                        // Example: seeking from 00:10:00 to 00:05:00, a reading of 00:05:02 is
                        // below 00:10:00 and above 00:05:00, so the seek is done. A stale reading
                        // of 00:10:01 is held back.
                        if (this.owner.seekDirection.equals("LEFT") && (diff < 0) && relation > 0) {
                            // 向左调整进度时，新进度小于跳转前进度且大于目标进度，说明已经完成跳转
                            this.owner.seekDirection = "NONE";
                            this.owner.updatePosition(newPos);
                        }
                        else if (this.owner.seekDirection.equals("RIGHT") && relation > 0) {
                            // 向右调整进度时，如果新进度大于目标进度说明已经完成跳转
                            this.owner.seekDirection = "NONE";
                            this.owner.updatePosition(newPos);
                        }
                    }
                    else {
                        // With no seek pending, every reading is passed on, and updatePosition
                        // drops unchanged ones.
                        this.owner.updatePosition(newPos);
                    }
                }
            }
            catch (Exception e) {
                // Caught so that the Timer's thread keeps running after a failed query.
                e.printStackTrace();
            }
        }
    }
}
