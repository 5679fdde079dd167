package com.baidu.beautyhunting.ui;

final class RefreshRunnable2 implements Runnable {
    final DelayedRefreshCallback owner;

    RefreshRunnable2(DelayedRefreshCallback s) {
        this.owner = s;
    }

    /**
     * Same steps as the dialog confirm: access$2300 with false, then onTabSelected.
     */
    public final void run() {
        ShowRoomFragment2.access$2300(this.owner.owner, false);
        this.owner.owner.onTabSelected();
    }
}
