package com.baidu.beautyhunting.ui;

final class RefreshRunnable2 implements Runnable {
    final DelayedRefreshCallback owner;

    RefreshRunnable2(DelayedRefreshCallback s) {
        this.owner = s;
    }

    /**
     * Same steps as the dialog confirm: showAnchorMenu with false, then onTabSelected.
     */
    public final void run() {
        this.owner.owner.showAnchorMenu(false);
        this.owner.owner.onTabSelected();
    }
}
