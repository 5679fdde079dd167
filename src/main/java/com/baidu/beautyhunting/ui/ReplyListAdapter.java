/*
 * List adapter that shows one row per entry in the fragment's dataModel, with avatar, nickname,
 * prefixed reply content, time and a thumbnail. Rows are recycled, with their views cached in a
 * ReplyViewHolder held by a ViewTag.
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
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.baidu.beautyhunting.widget.ViewTag;
import com.nostra13.universalimageloader.core.ImageLoader;

// Adapter for the reply list.
final class ReplyListAdapter extends BaseAdapter {
	final ReplyFragment fragment;

	ReplyListAdapter(ReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		// The count comes straight from fragment.dataModel, so rows follow that list's current
		// size.
		return fragment.dataModel.size();
	}

	@Override
	public final Object getItem(int position) {
		// Items are not exposed here; getView reads dataModel itself.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewTag holder = null;
		ReplyViewHolder viewHolder = null;
		// A new row is inflated once and its views cached, together with its expandable view, in
		// the tag; a recycled row takes both back from its tag.
		if (convertView == null) {
			holder = new ViewTag();
			viewHolder = new ReplyViewHolder();
			convertView = LayoutInflater.from(fragment.context).inflate(R.layout.all_reply_list_item, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.create_time);
			viewHolder.miniPhoto = (ImageView) convertView.findViewById(R.id.mini_photo);
			holder.setTag(viewHolder);
			holder.setView(convertView.findViewById(R.id.expandable));
			convertView.setTag(holder);
		} else {
			holder = (ViewTag) convertView.getTag();
			viewHolder = (ReplyViewHolder) holder.getTag();
		}
		// The cast expects every dataModel entry to be a NotificationItem.
		NotificationItem item = (NotificationItem) fragment.dataModel.get(position);
		viewHolder.nickName.setText(item.getNickName());
		// The reply_to_me text is prefixed to the content before emoticons are replaced.
		viewHolder.content.setText(EmotionUtil.replaceEmotions(fragment.context, fragment.context.getString(R.string.reply_to_me) + item.getContent3()));
		viewHolder.createTime.setText(item.getCreateTime());
		ImageLoader loader = ImageLoader.getInstance();
		// Both images load through the shared ImageLoader, using the fragment's options and
		// folders.
		loader.displayImage(item.getAvatarUrl(), viewHolder.avatar, fragment.headOptions, fragment.headFolder);
		loader.displayImage(item.getImageUrl(), viewHolder.miniPhoto, fragment.imageOptions, fragment.imageFolder);
		return convertView;
	}

}
