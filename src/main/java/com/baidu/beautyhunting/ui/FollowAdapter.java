/*
 * Grid adapter for FollowFragment2 that reads its size and rows straight from the fragment's data
 * model, so dataModel must exist before the grid asks for rows. Each cell shows a UserItem's
 * nickname, signature and avatar, the avatar loaded through the fragment's image loader with its
 * head options and folder.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.UserItem;

final class FollowAdapter extends BaseAdapter {
    final FollowFragment2 fragment;

    FollowAdapter(FollowFragment2 fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final int getCount() {
        return fragment.dataModel.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LinearLayout item = null;
        FollowItemHolder holder;
        // New cells are inflated once and get a FollowItemHolder in their tag; recycled cells
        // reuse that holder, so the view lookups and avatar sizing happen only on creation.
        if (view == null) {
            item = (LinearLayout) LayoutInflater.from(fragment.context).inflate(R.layout.follow_grid_item, null, false);
            holder = new FollowItemHolder(fragment);
            holder.avatarView = (ImageView) item.findViewById(R.id.follow_avatar);
            holder.nameView = (TextView) item.findViewById(R.id.follow_name);
            holder.descriptionView = (TextView) item.findViewById(R.id.follow_discription);
            // The avatar is square, both sides set to the fragment's columnWidth.
            holder.avatarView.setLayoutParams(new LinearLayout.LayoutParams(
                    fragment.columnWidth, fragment.columnWidth));
            item.setTag(holder);
        } else {
            item = (LinearLayout) view;
            holder = (FollowItemHolder) view.getTag();
        }
        
        UserItem dataItem = (UserItem) fragment.dataModel.getItem(position);
        holder.nameView.setText(dataItem.getNickName());
        holder.descriptionView.setText(dataItem.getSignature());
        fragment.imageLoader.displayImage(dataItem.getAvatarUrl(), holder.avatarView, fragment.headOptions, fragment.headFolder);
        return item;
    }
}
