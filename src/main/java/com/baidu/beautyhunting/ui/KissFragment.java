/*
 * Shows a pull-to-refresh list of "kiss" notification items from a NotificationListModel through a
 * KissListAdapter. onCreate makes the model, and initView wires the adapter once and clears the
 * list when the identity is invalid or its uid changes. The load callbacks notify the adapter;
 * after a refresh the empty view is shown if no rows remain. markNeedsReload posts a delayed
 * message to the shared handler. refreshData clears the two bitmaps of each child view tagged with
 * a KissViewHolder.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NotificationListModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.IdentityManager;

public final class KissFragment
    extends PullRefreshFragment
    implements View.OnClickListener {

    /**
     * Stays null until the first initView, which is why markNeedsReload checks it before
     * notifying.
     */
    private KissListAdapter adapter;

    /**
     * Holds the uid recorded at the last initView with a valid identity. It is null until then, so
     * the first valid login records the uid without resetting the model.
     */
    private String lastUserId;

    private TextView titleView;

    private View emptyView;

    @Override
    public final int getPageType() {

        return BeautyHunting.PAGE_KISS;
    }

    @Override
    public final void setupList() {

        titleView = (TextView) rootContainer.findViewById(R.id.title_text);
        titleView.setText(R.string.title_photo_kiss);

        ((ImageButton) rootContainer.findViewById(R.id.title_button_left)).setOnClickListener(this);
        ((ImageButton) rootContainer.findViewById(R.id.title_button_right)).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps an existing dataModel rather than replacing it.
        if (dataModel == null) {
            dataModel = new NotificationListModel(context, handler, "kiss");
        }
    }

    @Override
    public final void initView() {

        super.initView();

        // The null check acts as a one-time flag, so the adapter wiring and the empty-view lookup
        // run only on the first initView.
        if (adapter == null) {
            adapter = new KissListAdapter(this);
            refreshList.a(adapter);
            refreshList.k().setDivider(context.getResources().getDrawable(R.drawable.dark_divider));
            refreshList.k().setDividerHeight(CommonUtils.dpToPx(context, 1.0F));

            // onRefreshed uses this view, so it relies on initView having run first.
            emptyView = rootContainer.findViewById(R.id.empty_view);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.reply_no_likes);
        }

        // An invalid identity always clears the model. A valid one clears it only when the uid
        // differs from an earlier recorded one: null then "a" just records "a", while "a" then "b"
        // resets the model and records "b".
        if (!IdentityManager.getInstance((Context) getActivity()).isValid()) {
            dataModel.reset();
            adapter.notifyDataSetChanged();
        } else {
            String userId = IdentityManager.getInstance((Context) getActivity()).getUid();
            if (!userId.equals(lastUserId)) {
                if (lastUserId != null) {
                    dataModel.reset();
                    adapter.notifyDataSetChanged();
                }
                lastUserId = userId;
            }
        }
    }

    @Override
    public final void markNeedsReload() {

        // The flag is set even when dataModel is still null, but message 20 is posted only once a
        // model exists, 300 ms later.
        needsReload = true;

        if (dataModel != null) {
            handler.sendEmptyMessageDelayed(20, 300);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoaded(boolean pullDown, Object model) {

        if (!pullDown && refreshList.A() > 0) {
            refreshList.c(loadingMoreView);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefreshed(Object model) {

        setLoadingVisible(false);

        if (refreshList.A() > 0) {
            refreshList.c(loadingMoreView);
        }
        adapter.notifyDataSetChanged();
        refreshList.q();
        // With no items the emptyView goes to the list; otherwise the selection is moved back to
        // position 0.
        if (adapter.getCount() == 0) {
            refreshList.a(emptyView);
        } else {
            refreshList.k().setSelection(0);
        }
    }

    @Override
    public final void onErrorResult(Object model) {

        super.onErrorResult(model);
        refreshList.q();
    }

    @Override
    public final void onClick(View v) {

        // Only the left title button is handled, and it casts the activity to BeautyHunting, so
        // the fragment must be hosted by that activity.
        switch (v.getId()) {
            case R.id.title_button_left:
                ((BeautyHunting) getActivity()).goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public final void refreshData() {

        // When refreshList has not been set yet there are no rows to clear.
        if (refreshList == null) {
            return;
        }

        int childCount = refreshList.D();
        for (int i = 0; i < childCount; i++) {
            View listView = refreshList.c(i);
            if (listView != null) {
                Object itemTag = listView.getTag();
                // Views with other tags are skipped. Only the images are cleared, and getView
                // loads both again on the next bind.
                if (itemTag instanceof KissViewHolder) {
                    KissViewHolder viewHolder = (KissViewHolder) itemTag;
                    viewHolder.avatar.setImageBitmap(null);
                    viewHolder.miniPhoto.setImageBitmap(null);
                }
            }
        }
    }
}
