/*
 * Binds each received-gift row from the owner fragment's dataModel by position, reusing recycled
 * rows through a GiftViewHolder kept in the row's tag. What a row shows depends on which tab of
 * the fragment is selected, so a tab change needs notifyDataSetChanged to redraw. The follow and
 * message buttons share the owner's listener instances and find their row from a position tag set
 * here. The avatar carries the item itself.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.GiftItem;
import com.baidu.beautyhunting.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

final class GiftAdapter extends BaseAdapter {
    private GiftAdapter(GiftReceiveFragment owner) {
        this.owner = owner;
    }

    GiftAdapter(GiftReceiveFragment owner, byte unused) {
        this(owner);
    }

    @Override
    public final int getCount() {
        return owner.dataModel.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // A new holder is built only when there is no row to recycle, so view lookups and listener
        // wiring happen once per inflated row, not once per bind.
        if (convertView == null) {
            holder = new GiftViewHolder(owner, (byte) 0);
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.gift_receive_list_item, null, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.avatar.setOnClickListener(new GiftAvatarClickListener(this));
            holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
            holder.wealth = (TextView) convertView.findViewById(R.id.wealth);
            holder.followButton = (ImageView) convertView.findViewById(R.id.gift_follow_btn);
            // One listener instance serves all rows; it tells them apart by the position tag set
            // further down.
            holder.followButton.setOnClickListener(owner.followClickListener);
            holder.pmButton = (ImageView) convertView.findViewById(R.id.gift_to_pm);
            holder.pmButton.setOnClickListener(owner.pmClickListener);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftItem item = (GiftItem) owner.dataModel.getItem(position);
        holder.uid = item.getUid();
        // The avatar tag carries the item for GiftAvatarClickListener.
        holder.avatar.setTag(item);
        final String ranking = item.getRanking();
        // A null or empty ranking hides the field so a recycled row does not keep the previous
        // item's value; the creation time below follows the same rule.
        if (ranking == null || ranking.equalsIgnoreCase("")) {
            holder.ranking.setVisibility(View.GONE);
        } else {
            holder.ranking.setText(ranking);
            holder.ranking.setVisibility(View.VISIBLE);
        }
        final String userName = item.getNickName();
        holder.nickName.setText(userName);
        final String content = item.getContent();
        holder.content.setText(content);
        String createTime = item.getCreateTime();
        if (createTime == null || createTime.equalsIgnoreCase("")) {
            holder.createTime.setVisibility(View.GONE);
        } else {
            holder.createTime.setText(createTime);
            holder.createTime.setVisibility(View.VISIBLE);
        }
        // The third line depends on the tab. Newest hides it. Free shows contribution level and
        // experience. The remaining tab shows wealth level with the count formatted by
        // CommonUtils.formatLargeCount.
        if (owner.newestTab.isSelected()) {
            holder.wealth.setVisibility(View.GONE);
        } else if (owner.freeTab.isSelected()) {
            holder.wealth.setVisibility(View.VISIBLE);
            holder.wealth.setText(owner.context.getString(R.string.devote_contribute_count, item.getContribLevel(),
                    item.getContribExp()));
        } else {
            holder.wealth.setVisibility(View.VISIBLE);
            String wealthCount = CommonUtils.formatLargeCount(owner.context, item.getWealth());
            holder.wealth.setText(owner.context.getString(R.string.devote_wealth_count, item.getWealthLevel(),
                    wealthCount));
        }
        // Re-set on every bind because a recycled row shows a different position;
        // GiftFollowClickListener reads it.
        holder.followButton.setTag(position);
        // Both branches set icon and background, since a recycled row may still carry the other
        // state.
        if (item.isFollowedFlag()) {
            holder.followButton.setImageResource(R.drawable.icon_profile_subtract);
            holder.followButton.setBackgroundResource(R.drawable.near_by_btn);
        } else {
            holder.followButton.setImageResource(R.drawable.icon_profile_add);
            holder.followButton.setBackgroundResource(R.drawable.near_by_red_btn);
        }
        // The position tag is refreshed only while the button is shown; a hidden button takes no
        // clicks, so any old tag left on it goes unread.
        if (item.isPmEnable()) {
            holder.pmButton.setVisibility(View.VISIBLE);
            holder.pmButton.setTag(position);
        } else {
            holder.pmButton.setVisibility(View.GONE);
        }
        // The avatar is requested on every bind with the owner's head options and folder.
        ImageLoader.getInstance().displayImage(item.getAvatarUrl(), holder.avatar, owner.headOptions, owner.headFolder);
        return convertView;
    }

    final GiftReceiveFragment owner;
}
