/*
 * Shows the black-listed users in a pull-to-refresh list backed by a BlackListModel that reports
 * back through the fragment's handler. onCreate builds the model, onCreateView fills in the
 * like_fragment layout's title, back button and empty text, and initView attaches the adapter and
 * listeners. Model results reach onLoaded, onRefreshed and onErrorResult, and each of these
 * notifies the adapter. A finished removal also calls onRefreshed.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BlackListModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class BlackListFragment extends PullListFragment {

    /**
     * Built in a field initializer, before onCreate. The adapter and the remove listener read
     * dataModel and context only when used, so building them this early works.
     */
    private BlackListAdapter adapter = new BlackListAdapter(this);
    /**
     * Package-visible so the adapter can attach this listener to each row's remove button.
     */
    View.OnClickListener followClickListener = new BlackListRemoveClickListener(this);

    public BlackListFragment() {
        super((byte) 0);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_BLACK_LIST;
    }

    /**
     * Clears the avatar bitmap on each row view the list returns, skipping null views and views
     * whose tag is not an ItemHolder.
     */
    @Override
    public final void refreshData() {
        if (this.refreshList != null) {
            int count = this.refreshList.D();

            for (int i = 0; i < count; i++) {
                View view = this.refreshList.c(i);
                if (view != null) {
                    Object holder = view.getTag();

                    if (holder instanceof ItemHolder) {
                        ((ItemHolder)holder).avatar.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        // Only the first call looks up the list and attaches the item click listener, the refresh
        // listeners and the adapter; later calls run just the loadingMoreView branch.
        if (this.refreshList == null) {
            this.refreshList = ((PullToRefreshListView) this.rootContainer.findViewById(R.id.like_list));
            if (this.refreshList.A() == 0) {
                this.refreshList.b(this.loadingMoreView);
            }
            
            this.refreshList.a(new BlackListItemClickListener(this));
            this.refreshList.a(this.refreshListener);
            this.refreshList.a(this.listRefreshListener);
            this.refreshList.a(this.listViewRefresher);
            this.refreshList.a(this.adapter);
        } else if (this.refreshList.A() > 0) {
            this.refreshList.c(this.loadingMoreView);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A null container returns null. The root layout is inflated once and reused, while the
        // title, back button and empty text are set again on every call before the superclass
        // builds the view.
        if (container != null) {
            if (this.rootContainer == null) {
                this.rootContainer = (ViewGroup) inflater.inflate(R.layout.like_fragment, null, false);
            }

            ImageButton backButton = (ImageButton)this.rootContainer.findViewById(R.id.title_button_left);
            backButton.setImageResource(R.drawable.back_btn_selector);
            backButton.setOnClickListener(new BlackListBackClickListener(this));
            TextView titleText = (TextView) this.rootContainer.findViewById(R.id.title_text);
            titleText.setText(R.string.privmsg_black_list);
            TextView emptyText = (TextView) this.rootContainer.findViewById(R.id.empty_text);
            emptyText.setText(R.string.privmsg_black_list_empty);

            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dataModel == null) {
            this.dataModel = new BlackListModel(this.context, this.handler);
        }
    }

    @Override
    public final void setLoadingMore(final boolean loadingMore) {
        // The order depends on direction: when starting, the loadingMoreView step runs before the
        // superclass call; when stopping, it runs after.
        if (loadingMore) {
            if (this.refreshList.A() == 0) {
                this.refreshList.b(this.loadingMoreView);
            }
            super.setLoadingMore(loadingMore);
        } else {
            super.setLoadingMore(loadingMore);
            if (this.refreshList.A() > 0) {
                this.refreshList.c(this.loadingMoreView);
            }
        }
    }

    @Override
    public final void onLoaded(final boolean endOfList, final Object data) {
        if (!endOfList) {
            this.onDataFinished();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefreshed(final Object data) {
        this.setLoadingVisible(false);
        // With no rows, the list is given the layout's empty_view, which shows the text set in
        // onCreateView.
        if (this.adapter.getCount() == 0) {
            this.refreshList.a((View) this.rootContainer.findViewById(R.id.empty_view));
        }
        adapter.notifyDataSetChanged();
        this.refreshList.q();
    }

    @Override
    public final void onErrorResult(final Object info) {
        super.onErrorResult(info);
        // Errors end the same way as a refresh: the loading indicator is hidden and the empty view
        // may be shown.
        this.onRefreshed(info);
    }
}
