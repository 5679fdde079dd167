/*
 * Pull callback registered in PullRefreshFragment.initView; when the list calls a, it reloads the
 * fragment's data with reloadAndClear(false).
 */
package com.baidu.beautyhunting.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class PullRefreshListener2 implements k<ListView> {

	PullRefreshListener2(final PullRefreshFragment fragment) {
		owner = fragment;
	}

	final PullRefreshFragment owner;

	@Override
	public final void a(PullToRefreshBase<ListView> view) {
		owner.reloadAndClear(false);
	}
}
