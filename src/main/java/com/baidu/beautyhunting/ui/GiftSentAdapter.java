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

/**
 * Rows come from the owner's dataModel by position. getItem returns null and getItemId returns 0
 * for every row.
 */
final class GiftSentAdapter extends BaseAdapter {

	final GiftSentFragment owner;

	GiftSentAdapter(GiftSentFragment owner) {
		this.owner = owner;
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
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final GiftSentViewHolder viewHolder;
		// A new row inflates the layout, caches its views in a holder tag and attaches the avatar
		// listener once. A recycled row reuses that holder.
		if (convertView == null) {
			viewHolder = new GiftSentViewHolder(owner);
			view = LayoutInflater.from(owner.context).inflate(
					R.layout.gift_list_item, null, false);
			viewHolder.avatar = ((ImageView) view.findViewById(R.id.avatar));
			viewHolder.avatar.setOnClickListener(new AvatarClickListener3(this));
			viewHolder.nickName = ((TextView) view.findViewById(R.id.nick_name));
			viewHolder.content = ((TextView) view.findViewById(R.id.content));
			viewHolder.createTime = ((TextView) view.findViewById(R.id.gift_create_time));
			viewHolder.giftImage = ((ImageView) view.findViewById(R.id.gift_img));
			viewHolder.wealthAccount = ((TextView) view.findViewById(R.id.gift_wealth_account));
			viewHolder.giftCount = ((TextView) view.findViewById(R.id.gift_count));
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (GiftSentViewHolder) convertView.getTag();
			view = convertView;
		}

		GiftItem item = (GiftItem) owner.dataModel.getItem(position);
		// The avatar tag carries the current item, so the shared listener acts on this row's item
		// even after recycling.
		viewHolder.avatar.setTag(item);
		viewHolder.nickName.setText(item.getNickName());
		viewHolder.content.setText(item.getContent());
		
		// In charge mode a tradeStatus of 2 shows the trade time, and any other status shows the
		// sending label. Free mode always shows the time, hides the wealth line and uses the rose
		// icon.
		if (owner.chargeMode) {
			if(item.getTradeStatus() == 2){
				viewHolder.createTime.setText(item.getCreateTime());
			}else{
				viewHolder.createTime.setText(owner.context.getResources().getString(R.string.gift_sending));
			}
			
			// trade_wealth is filled with the trade account, then the wealth formatted by
			// formatLargeCount.
			viewHolder.wealthAccount.setText(String.format(owner.context.getResources().getString(R.string.trade_wealth), item.getTradeAccount(), CommonUtils.formatLargeCount(owner.context, item.getTradeWealth())));
			viewHolder.wealthAccount.setVisibility(View.VISIBLE);
			setGiftImage(owner, item, viewHolder);
		} else {
			viewHolder.createTime.setText(item.getCreateTime());
			viewHolder.wealthAccount.setVisibility(View.GONE);
			viewHolder.giftImage.setImageResource(R.drawable.rose_small);
		}
			
		viewHolder.giftCount.setText(String.valueOf(item.getTradeCount()));

		ImageLoader.getInstance().displayImage(item.getAvatarUrl(),
				viewHolder.avatar, owner.headOptions, owner.headFolder);
		return view;
	}

	/**
	 * An unmatched gift type clears giftImage, so a recycled row does not keep its previous
	 * icon.
	 */
	private void setGiftImage(GiftSentFragment fragment, GiftItem item, GiftSentViewHolder viewHolder) {
		String giftType = item.getGiftType();
		
		if ("diamond".equals(giftType)) {
			viewHolder.giftImage.setImageResource(R.drawable.diamond_small);
		} else if ("necklace".equals(giftType)) {
			viewHolder.giftImage.setImageResource(R.drawable.icon_necklace);
		} else if ("car".equals(giftType)) {
			viewHolder.giftImage.setImageResource(R.drawable.icon_car);
		} else if ("house".equals(giftType)) {
			viewHolder.giftImage.setImageResource(R.drawable.icon_house);
		} else if ("crown".equals(giftType)) {
			viewHolder.giftImage.setImageResource(R.drawable.icon_crown);
		} else {
			viewHolder.giftImage.setImageDrawable(null);
		}
	}
}
