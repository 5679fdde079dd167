/*
 * Binds each NotificationItem of the fragment's dataModel to a kiss_list_item row, reusing rows
 * through a KissViewHolder stored as the row's tag. Avatar and small-photo listeners are attached
 * once, when a row is inflated. On every bind the current item is stored as those views' tags,
 * which is how KissUserClickListener and KissPhotoClickListener find the item that was clicked.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.NotificationItem;

final class KissListAdapter
    extends BaseAdapter {

    final KissFragment fragment;

    KissListAdapter(KissFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public int getCount() {

        // The count is read straight from dataModel, so the list only reflects model changes after
        // notifyDataSetChanged.
        return fragment.dataModel.getCount();
    }

    @Override
    public Object getItem(int position) {

        // getView does not use getItem or getItemId; it reads dataModel itself.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KissViewHolder holder;
        if (convertView == null) {
            holder = new KissViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.kiss_list_item, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            // The listeners read the item from the view tag at click time, so they still act on
            // the right item when the row is reused for another position.
            holder.avatar.setOnClickListener(new KissUserClickListener(this));
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
            holder.miniPhoto = (ImageView) convertView.findViewById(R.id.mini_photo);
            holder.miniPhoto.setOnClickListener(new KissPhotoClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (KissViewHolder) convertView.getTag();
        }

        // The cast requires every dataModel entry to be a NotificationItem.
        NotificationItem item = (NotificationItem) fragment.dataModel.getItem(position);

        // Both tags are rewritten on each bind, so a recycled row never keeps its previous item.
        holder.avatar.setTag(item);
        holder.miniPhoto.setTag(item);

        holder.nickName.setText(item.getNickName());
        holder.content.setText(item.getContent());
        holder.createTime.setText(item.getCreateTime());

        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Both images load through the shared ImageLoader with the fragment's head or image
        // options and folder.
        loader.displayImage(item.getAvatarUrl(), holder.avatar, fragment.headOptions, fragment.headFolder);
        loader.displayImage(item.getImageUrl(), holder.miniPhoto, fragment.imageOptions, fragment.imageFolder);

        return convertView;
    }
}
