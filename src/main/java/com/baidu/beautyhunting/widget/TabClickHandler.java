package com.baidu.beautyhunting.widget;

import android.view.View;

import com.baidu.beautyhunting.R;

/**
 * Reports a tap on RankTabBar's first (switch1) or second (switch2) tab as index 1 or 2. The
 * listener decides whether the highlight moves.
 */
final class TabClickHandler implements View.OnClickListener {
    final RankTabBar owner;

    TabClickHandler(RankTabBar tabBar) {
        this.owner = tabBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.tabChangeListener != null) {
            owner.tabChangeListener.onTabSelected(v.getId() == R.id.switch1 ? 1 : 2);
        }
    }
}
