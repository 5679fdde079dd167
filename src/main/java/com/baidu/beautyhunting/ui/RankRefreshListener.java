/*
 * Forwards each call of a(...) to the owning RankListFragment's reloadAndClear with false, while
 * the fragment's own onRefreshHook passes true.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class RankRefreshListener implements k<ListView> {

    final RankListFragment owner;

    RankRefreshListener(RankListFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        owner.reloadAndClear(false);
    }
}
