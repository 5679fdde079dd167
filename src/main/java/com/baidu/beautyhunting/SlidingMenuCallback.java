/*
 * Implements b_2 for BeautyHunting. Its a() logs code 10101 and calls onMenuOpened on the active
 * fragment. Its b() calls goBack on the active fragment when that fragment can go back, returns
 * true only then, and logs 10103 either way.
 */
package com.baidu.beautyhunting;

import com.baidu.beautyhunting.stats.ActionTracker;
import com.slidingmenu.lib.app.b_2;

final class SlidingMenuCallback implements b_2 {

    final BeautyHunting hunting;

    SlidingMenuCallback(BeautyHunting hunting) {
        this.hunting = hunting;
    }

    @Override
    public final void a() {
        ActionTracker.getInstance().logBackAction(hunting, 10101);
        if (hunting.activeFragment != null) {
            hunting.activeFragment.onMenuOpened();
        }
    }

    @Override
    public final boolean b() {
        boolean returnValue = false;
        if (hunting.activeFragment != null && hunting.activeFragment.canGoBack()) {
            hunting.activeFragment.goBack();
            returnValue = true;
        }

        ActionTracker.getInstance().logBackAction(hunting, 10103);
        return returnValue;
    }

}
