/*
 * Binds each item of StarListFragment's data model to a grid cell with an avatar, name, signature
 * and role icons. Cell views are cached in a StarViewHolder stored as the view tag. The avatar
 * size and name width come from each item's display size, and the image loads through the
 * fragment's image loader.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.TopUserProfileItem;

final class StarGridAdapter extends BaseAdapter {
    final StarListFragment host;

    StarGridAdapter(final StarListFragment host) {
        this.host = host;
    }

    @Override
    public final int getCount() {
        return this.host.dataModel.getCount();
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        // Uses the position as the id. getItem returns null, so items are read from the host model
        // directly.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
        final ViewGroup parent) {
        LinearLayout view = null;
        StarViewHolder holder = null;
        if (convertView == null) {
            view = (LinearLayout) LayoutInflater.from(this.host.context)
                .inflate(R.layout.star_grid_cell, null, false);
            holder = new StarViewHolder(this.host);
            holder.avatar = (ImageView) view.findViewById(R.id.star_avatar);
            holder.name = (TextView) view.findViewById(R.id.star_name);
            holder.description = (TextView) view.findViewById(R.id.star_discription);
            holder.icon = (ImageView) view.findViewById(R.id.star_icon);
            holder.hotIcon = (ImageView) view.findViewById(R.id.star_hot_icon);
            view.setTag(holder);
        } else {
            view = (LinearLayout) convertView;
            holder = (StarViewHolder) convertView.getTag();
        }

        final TopUserProfileItem item = (TopUserProfileItem) this.host.dataModel
            .getItem(position);
        // New params on each bind size the avatar to the item's display size; the avatar's parent
        // must be a FrameLayout for these params to apply.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
            item.getDisplayWidth(), item.getDisplayHeight());
        holder.avatar.setLayoutParams(param);
        // Capping the name at the avatar width keeps long names inside the cell.
        holder.name.setMaxWidth(item.getDisplayWidth());
        holder.name.setText(item.getNickName());
        holder.description.setText(item.getSignature());

        final String avatarUrl = this.host.dataModel.getItemValue(position, "selftimerandroid_head");
        this.host.imageLoader.displayImage(avatarUrl, holder.avatar, this.host.headOptions, this.host.headFolder);

        final String role = item.getRole();
        // A non-empty role shows the icon, and the hot icon only for role "2"; a null or empty
        // role hides both. Every branch sets both views, so recycled cells do not keep old icons.
        if (role != null && !"".equals(role)) {
            if ("2".equals(role)) {
                holder.hotIcon.setVisibility(View.VISIBLE);
            } else {
                holder.hotIcon.setVisibility(View.GONE);
            }
            
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.hotIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        }

        return view;
    }
}
