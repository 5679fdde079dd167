/*
 * Implements n so that a() refreshes the activity's menuFragment, which must be non-null by then.
 */
package com.baidu.beautyhunting;

import com.slidingmenu.lib.n;

final class SlidingMenuRefreshListener implements n {

    final BeautyHunting hunting;

    SlidingMenuRefreshListener(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    @Override
    public final void a() {
        hunting.menuFragment.refresh();
    }

}
