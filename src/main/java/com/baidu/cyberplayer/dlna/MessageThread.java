/*
 * A thread that owns the looper on which CommandHandler processes DLNA commands; DlnaController's
 * constructor waits until run publishes the handler.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Looper;

/**
 * 负责PC2TV后台业务的消息线程
 */
class MessageThread extends Thread {

    DlnaController owner = null;

    MessageThread(DlnaController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler binds to the looper prepared on this thread, so it must be created after
        // prepare and before loop, which blocks for the rest of the thread's life.
        this.owner.handler = new CommandHandler(this);
        Looper.loop();
    }
}
