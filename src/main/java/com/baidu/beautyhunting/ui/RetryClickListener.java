package com.baidu.beautyhunting.ui;

import android.view.View;

/**
 * Retries by calling retryLoadMore directly, without stopLoadingMore, unlike the scroll listener.
 */
final class RetryClickListener implements View.OnClickListener {

    final InviteSearchFragment fragment;

    RetryClickListener(InviteSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.retryLoadMore();
    }
}
