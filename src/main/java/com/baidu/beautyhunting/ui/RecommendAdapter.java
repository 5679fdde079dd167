/*
 * Fills the recommendation grid from the fragment's recommendModel, with one cell per recommended
 * user. Cells are inflated from recommend_grid_cell and recycled through a ViewHolder2 tag that
 * holds only the avatar, name, signature and three badge icons. Each bind sizes the avatar to an
 * itemWidth square and sets text and badges from the model by position. It then asks the
 * fragment's image loader for the avatar at that size, and an AvatarLoadListener2 places the
 * circular result into this cell's avatar.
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
import com.nostra13.universalimageloader.core.assist.ImageSize;

final class RecommendAdapter extends BaseAdapter {

    final SearchFragment fragment;

    @Override
    public final int getCount() {
        return fragment.recommendModel.getItemCount();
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        LinearLayout cell;
        if (convertView == null) {
            cell = (LinearLayout) LayoutInflater.from(fragment.context).inflate(
                    R.layout.recommend_grid_cell, null, false);
            holder = new ViewHolder2(fragment);
            holder.avatar = (ImageView) cell.findViewById(R.id.avatar);
            holder.nameText = (TextView) cell
                    .findViewById(R.id.name);
            holder.signatureText = (TextView) cell
                    .findViewById(R.id.signature);
            holder.starIcon = (ImageView) cell.findViewById(R.id.star);
            holder.crownIcon = (ImageView) cell.findViewById(R.id.crown);
            holder.verifyIcon = (ImageView) cell.findViewById(R.id.verify);
            cell.setTag(holder);
        } else {
            cell = (LinearLayout) convertView;
            holder = (ViewHolder2) convertView.getTag();
        }

        // New square layout params are set on every bind, so the avatar is itemWidth by itemWidth
        // pixels whatever the inflated layout says; for example, 340 by 340.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fragment.itemWidth, fragment.itemWidth);
        holder.avatar.setLayoutParams(params);
        holder.nameText.setMaxWidth(fragment.itemWidth);
        holder.nameText.setText(fragment.recommendModel.getNickName2(position));
        holder.signatureText.setText(fragment.recommendModel.getSignature2(position));
        // Each badge is set in both branches so that a recycled cell never keeps the previous
        // user's icons.
        if (fragment.recommendModel.hasRole(position)) {
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            holder.starIcon.setVisibility(View.GONE);
        }
        if (fragment.recommendModel.isRealName(position)) {
            holder.verifyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifyIcon.setVisibility(View.GONE);
        }
        // A title of "1", "2" or "3" picks the matching small top-rank drawable; any other value,
        // or null, clears the crown image.
        String title = fragment.recommendModel.getTitle2(position);
        if (title != null) {
            if ("1".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top1_small);
            } else if ("2".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top2_small);
            } else if ("3".equals(title)) {
                holder.crownIcon.setImageResource(R.drawable.icon_top3_small);
            } else {
                holder.crownIcon.setImageBitmap(null);
            }
        } else {
            holder.crownIcon.setImageBitmap(null);
        }
        // The listener, not the loader, sets the bitmap, and it holds this holder's avatar, so the
        // circular image always lands in the view bound here.
        fragment.imageLoader.loadImage(
                fragment.recommendModel.getAvatarUrl(position),
                new ImageSize(fragment.itemWidth,
                        fragment.itemWidth), fragment.headOptions, new AvatarLoadListener2(fragment, holder.avatar));
        return cell;
    }

    RecommendAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
