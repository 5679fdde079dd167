/*
 * Implements com.slidingmenu.lib.o for NiceFindFragment, which registers it in onResume; a() stops
 * banner auto-scroll when the banner view exists.
 */
package com.baidu.beautyhunting.ui;

final class MenuOpenListener implements com.slidingmenu.lib.o {
    final NiceFindFragment owner;

    MenuOpenListener(NiceFindFragment niceFindFragment) {
        this.owner = niceFindFragment;
    }

    @Override
    public void a() {
        if (owner.bannerView != null) {
            owner.bannerView.stopAutoScroll();
        }
    }
}
