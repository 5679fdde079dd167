/*
 * Base for fragments that hold a list view in refreshList. After the base onLoadDone or
 * onErrorResult runs, it calls refreshList.q(), but only once refreshList is set. Item update and
 * change callbacks do nothing unless overridden. The byte argument only selects the super(false)
 * constructor.
 */
package com.baidu.beautyhunting.ui;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Base fragment for pages that show a pull-to-refresh list.
 */
public abstract class PullListFragment extends BaseListFragment {

    protected PullToRefreshListView refreshList;

    public PullListFragment() {
    }

    public PullListFragment(byte dummy) {
        super(false);
    }

    @Override
    public void onLoadDone() {
        super.onLoadDone();

        if (refreshList != null) {
            refreshList.q();
        }
    }

    @Override
    public void onItemUpdated(Object item) {
        // Ignored by default.
    }

    @Override
    public void onItemChanged(Object item) {
        // Ignored by default.
    }

    @Override
    public void onErrorResult(Object result) {
        super.onErrorResult(result);

        if (refreshList != null) {
            refreshList.q();
        }
    }
}
