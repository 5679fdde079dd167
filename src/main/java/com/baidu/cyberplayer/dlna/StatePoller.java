/*
 * A timer task that runs every 1000 ms once a renderer has first been selected. It asks the
 * selected renderer for its transport state and passes it to updateRenderState, which drives state
 * events and play-time accounting.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

/**
 * 负责更新渲染设备播放状态的轮询任务
 */
class StatePoller extends TimerTask {

    DlnaController owner = null;

    StatePoller(DlnaController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips the query whenever no renderer is selected, for example after a later enable
        // cleared the selection.
        if (this.owner.renderDevice == null) {
            return;
        }

        // Exceptions are caught so that the Timer's thread keeps running.
        try {
            String state = this.owner.service.getTransportState(this.owner.renderDevice);
            this.owner.updateRenderState(state);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
