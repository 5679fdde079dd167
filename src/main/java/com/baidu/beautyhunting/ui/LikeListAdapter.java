/*
 * Supplies rows for the search result list, reading the count and each UserItem from the
 * fragment's dataModel. A row view is inflated once and then recycled through a ViewHolder2 stored
 * as its tag. Binding of text, icons and the follow button is handed to SearchFragment.nameOf, and
 * the avatar is requested from the shared ImageLoader with the fragment's head options.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LikeListAdapter extends BaseAdapter {

    final SearchFragment fragment;

    @Override
    public final int getCount() {
        return fragment.dataModel.getCount();
    }

    /**
     * Returns null; getView and the click listeners read row data straight from dataModel instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View v, ViewGroup root) {
        ViewHolder2 holder;
        if (v == null) {
            v = LayoutInflater.from(fragment.context).inflate(R.layout.like_list_item, null,
                    false);
            holder = new ViewHolder2(fragment);
            holder.avatar = (ImageView) v.findViewById(R.id.avatar);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.followButton = (ImageButton) v.findViewById(R.id.list_follow_btn);
            // Every row shares one follow listener, which finds its user through the position tag
            // that nameOf writes onto the button.
            holder.followButton.setOnClickListener(fragment.followClickListener);
            holder.signatureText = (TextView) v.findViewById(R.id.signature);
            holder.sexIcon = (ImageView) v.findViewById(R.id.sex);
            holder.verifyIcon = (ImageView) v.findViewById(R.id.verify);
            holder.starIcon = (ImageView) v.findViewById(R.id.star);
            holder.crownIcon = (ImageView) v.findViewById(R.id.crown);
            holder.signatureText.setVisibility(View.VISIBLE);
            holder.photoCountText = (TextView) v.findViewById(R.id.photo_count);
            holder.visitorCountText = (TextView) v.findViewById(R.id.visitor_count);
            holder.photoCountText.setVisibility(View.VISIBLE);
            holder.visitorCountText.setVisibility(View.VISIBLE);
            // A focusable button inside a list row would take the row's clicks, so keeping it
            // non-focusable lets SearchResultClickListener still receive item clicks.
            holder.followButton.setFocusable(false);
            v.setClickable(false);
            v.setTag(holder);
        } else {
            holder = (ViewHolder2) v.getTag();
        }
        // Binding also runs for recycled rows, so nameOf has to set every view it touches on each
        // call.
        UserItem item = (UserItem) fragment.dataModel.getItem(position);
        fragment.nameOf(holder, item, position);

        ImageLoader.getInstance().displayImage(
                item.getAvatarUrl(),
                holder.avatar,
                fragment.headOptions
        );
        return v;
    }

    LikeListAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
