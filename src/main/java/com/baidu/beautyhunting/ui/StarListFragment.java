/*
 * Shows a pull-to-refresh grid of users from a TopUserListModel, under a title bar whose left
 * button hands control to the activity and whose right button reloads. onCreate makes the model
 * and points its listener at the action dispatcher. onCreateView inflates the frame once and wires
 * the adapter and listeners. The load, refresh and error callbacks update the adapter and the
 * grid.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.TopUserListModel;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class StarListFragment extends BaseListFragment implements View.OnClickListener {

    public static final String TAG = StarListFragment.class.getSimpleName();

    /**
     * Built in a field initializer; the adapter reads the host's dataModel only when the grid asks
     * for rows, after onCreate.
     */
    private BaseAdapter adapter = new StarGridAdapter(this);
    private PullToRefreshGridView gridView;

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_STAR_LIST;
    }

    @Override
    public final void refreshData() {
        // Clears the avatar bitmap of each grid view holding a StarViewHolder; null views and
        // other tags are skipped.
        if (this.gridView != null) {
            final int count = this.gridView.A();

            for (int i = 0; i < count; i++) {
                View view = this.gridView.c(i);
                if (view != null) {
                    Object holder = view.getTag();

                    if (holder instanceof StarViewHolder) {
                        ((StarViewHolder)holder).avatar.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadDone() {
        super.onLoadDone();
        // Finishing a load redraws the same way a refresh does.
        this.onRefreshed(null);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returns null without a container. Otherwise the layout is inflated and wired only once,
        // and later calls reuse rootContainer.
        if (container == null) {
            return null;
        }

        if (this.rootContainer == null) {
            this.rootContainer = (ViewGroup) inflater.inflate(R.layout.beauty_star_frame, null, false);
            ((TextView)this.rootContainer.findViewById(R.id.title_text)).setText(R.string.beauty_star);
            ((ImageButton)this.rootContainer.findViewById(R.id.title_button_left)).setOnClickListener(this);
            ImageButton ib = (ImageButton) this.rootContainer.findViewById(R.id.title_button_right);
            ib.setOnClickListener(this);
            ib.setImageResource(R.drawable.titlebar_refresh_selector);

            if (this.gridView == null) {
                this.gridView = (PullToRefreshGridView) this.rootContainer.findViewById(R.id.star_gridlist);
                this.gridView.a(this.adapter);
                this.gridView.a(this.refreshListener);
                this.gridView.a(this.gridRefreshListener);
                this.gridView.a(new StarItemClickListener(this));
                this.gridView.a(this.gridViewRefresher);
                this.gridView.a(this.imageLoaderHelper);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dataModel == null) {
            this.dataModel = new TopUserListModel(this.context, this.handler);
            // Only a newly built model gets the listener; an existing model keeps its own.
            this.dataModel.setListener(this.actionDispatcher);
        }
    }

    @Override
    public final void onItemUpdated(final Object data) {
        // NOOP
    }

    @Override
    public final void onLoaded(final boolean endOfList, final Object data) {
        this.adapter.notifyDataSetChanged();
        this.setLoadingVisible(false);
    }

    @Override
    public final void onItemChanged(final Object data) {
        // NOOP
    }

    @Override
    public final void onRefreshed(final Object data) {
        this.adapter.notifyDataSetChanged();
        this.gridView.q();
        this.setLoadingVisible(false);
    }

    @Override
    public final void onErrorResult(final Object info) {
        // Unlike onRefreshed, this path makes no adapter notify or setLoadingVisible call.
        super.onErrorResult(info);
        this.gridView.q();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_button_right:
            // Reload path: these grid calls run in this fixed order before reloadAndClear(false),
            // and s() is called only when that returns true.
            if (!this.gridView.a()) {
                this.gridView.b(true);
            }

            this.gridView.b(false);
            if (this.reloadAndClear(false)) {
                this.gridView.s();
            }
            break;
        case R.id.title_button_left:
            ((BeautyHunting)this.getActivity()).onTitleLeftClick();
            break;
        default:
            break;
        }
    }
}
