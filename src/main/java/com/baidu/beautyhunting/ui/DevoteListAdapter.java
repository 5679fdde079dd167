/*
 * Adapts the giver list of a GiftListFragment. Its size comes from fragment.dataModel, and each
 * row is bound from the DevoteModel at that position. devote_list_item is inflated only when no
 * recycled view is passed in. Each row keeps its views in a DevoteItemHolder tag, and avatar
 * clicks go through a DevoteAvatarClickListener that reads the current model from the avatar's
 * tag.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DevoteModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 土豪列表的适配器
 */
final class DevoteListAdapter extends BaseAdapter {
    final GiftListFragment fragment;
    
    DevoteListAdapter(GiftListFragment fragment) {
        this.fragment = fragment;
    }
    

    @Override
    public final int getCount() {
        return fragment.dataModel.getCount();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0 and getItem returns null; getView reads the data model directly.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DevoteItemHolder holder = null;
        if (null == convertView) {
            holder = new DevoteItemHolder(fragment);
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.devote_list_item, null, false);

            holder.avatarView = (ImageView)convertView.findViewById(R.id.giver_avatar);
            // One listener is attached per inflated row. Because it reads the avatar's tag at
            // click time, a recycled row reports whichever model was bound to it last.
            holder.avatarView.setOnClickListener(new DevoteAvatarClickListener(this));
            holder.nameView = (TextView)convertView.findViewById(R.id.giver_name);
            holder.wealthView = (TextView)convertView.findViewById(R.id.devote_wealth);
            holder.giftCountView = (TextView)convertView.findViewById(R.id.devote_gift_count);
            holder.rankView = (TextView)convertView.findViewById(R.id.devote_rank);

            // 存储到Tag中方便后续使用
            convertView.setTag(holder);
        } else {
            holder = (DevoteItemHolder)convertView.getTag();
        }

        DevoteModel devote = (DevoteModel)fragment.dataModel.getItem(position);

        holder.avatarView.setTag(devote);
        holder.nameView.setText(devote.getNickName());
        holder.giftCountView.setText(devote.getContent());
        // A wealth of exactly 0 shows contribution level and experience. Any other value, negative
        // included, shows wealth level and the formatted wealth.
        if (devote.getWealth() == 0) {
            holder.wealthView.setText(fragment.context.getResources()
                    .getString(R.string.devote_fans_count,
                            devote.getContributeLevel(),
                            CommonUtils.formatLargeCount(fragment.context, devote.getContributeExp())));
        } else {
            holder.wealthView.setText(fragment.context.getResources()
                    .getString(R.string.devote_wealth_count,
                            devote.getWealthLevel(),
                            CommonUtils.formatLargeCount(fragment.context, devote.getWealth())));
        }

        // Only the first three rows get a visible rank; for example, position 2 shows 3.
        // Visibility is set in both branches because recycled rows keep their previous state.
        if (position < 3) {
            holder.rankView.setText(String.valueOf(position + 1));
            holder.rankView.setVisibility(View.VISIBLE);
        } else {
            holder.rankView.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(devote.getAvatarUrl(), holder.avatarView,
                fragment.headOptions, fragment.headFolder);
        return convertView;
    }
}
