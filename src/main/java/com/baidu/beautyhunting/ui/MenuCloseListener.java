/*
 * Implements com.slidingmenu.lib.m for NiceFindFragment, which registers it in onResume; a()
 * restarts banner auto-scroll once the banner view exists.
 */
package com.baidu.beautyhunting.ui;

final class MenuCloseListener implements com.slidingmenu.lib.m {
    final NiceFindFragment owner;

    MenuCloseListener(NiceFindFragment niceFindFragment) {
        this.owner = niceFindFragment;
    }

    @Override
    public void a() {
        if (owner.bannerView != null) {
            owner.bannerView.startAutoScroll();
        }
    }
}
