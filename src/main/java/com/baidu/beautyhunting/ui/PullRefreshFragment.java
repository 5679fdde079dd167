/*
 * Base for pull-to-refresh list pages. onCreateView inflates a shared layout once and calls the
 * setupList hook, and initView wires the list on its first run, adding a pull listener that
 * reloads data. setLoadingMore adds or removes the loading-more view around the base call.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.beautyhunting.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullRefreshFragment extends PullListFragment {

	/**
	 * Empty hook, run once right after the first inflate and before the base onCreateView;
	 * subclasses override it for extra setup.
	 */
	public void setupList() {

	}

	@Override
	public void initView() {
		if (refreshList == null) {
			refreshList = (PullToRefreshListView) rootContainer
					.findViewById(R.id.pullto_refresh_list);

			if (refreshList.A() == 0) {
				refreshList.b(loadingMoreView);
			}

			refreshList.a(new PullRefreshListener2(this));

			refreshList.a(refreshListener);

			refreshList.a(listViewRefresher);

		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		View view = null;
		if (container != null) {

			if (rootContainer == null) {
				rootContainer = (ViewGroup) inflater.inflate(
						R.layout.pullto_refresh_list_frame, null, false);
				setupList();

			}

			view = super.onCreateView(inflater, container, savedState);
		}

		return view;
	}

	@Override
	public final void setLoadingMore(boolean loadingMode) {
		if (loadingMode) {
			if (refreshList.A() == 0) {
				refreshList.b(loadingMoreView);
			}
			super.setLoadingMore(loadingMode);

		} else {
			super.setLoadingMore(loadingMode);
			if (refreshList.A() > 0) {
				refreshList.c(loadingMoreView);
			}
		}

	}

}
