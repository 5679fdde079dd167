package com.baidu.beautyhunting.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/* package */final class RefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final ReplyFragment fragment;
	
	/* package */RefreshListener(ReplyFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Reloads without clearing the list, then reads the "last updated" label of the pull-to-refresh view.
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> view) {
		this.fragment.reloadAndClear(false);
		this.fragment.listViewRefresher.a();
	}
}
