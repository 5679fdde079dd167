/*
 * List adapter that reads the fragment's dataModel directly for its count and rows. It fills each
 * row's SessionViewHolder with nickname, emoticon-rendered content, age text and an avatar loaded
 * through the shared ImageLoader.
 */
package com.baidu.beautyhunting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * Description: 会话Adapter（会话列表对象）
 * 
 */
final class SessionAdapter extends BaseAdapter {

	/**
	 * 类构造函数。
	 * 
	 * @param fragment
	 *            (私信列表fragment对象)
	 */
	SessionAdapter(final PrivateMsgFragment fragment) {
		owner = fragment;
	}

	final PrivateMsgFragment owner;

	@Override
	public final int getCount() {
		return owner.dataModel.getCount();
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId return fixed values; the click listeners read rows from
		// owner.dataModel by position instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SessionViewHolder sessionViewHolder;
		// A new row is inflated and its views cached in a SessionViewHolder tag only when there is
		// no view to reuse; a reused row gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.context).inflate(R.layout.all_privmsg_list_item, null);

			sessionViewHolder = new SessionViewHolder(owner);
			sessionViewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			sessionViewHolder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			sessionViewHolder.content = (TextView) convertView.findViewById(R.id.content);
			sessionViewHolder.createTime = (TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(sessionViewHolder);
		} else {
			sessionViewHolder = (SessionViewHolder) convertView.getTag();
		}

		// A non-clickable row lets the list's item click and long-click listeners receive the
		// taps.
		convertView.setClickable(false);

		final SessionItem item = (SessionItem) owner.dataModel.getItem(position);
		// 设置会话对象昵称
		sessionViewHolder.nickName.setText(item.getNickName());

		// 消息
		sessionViewHolder.content.setText(EmotionUtil.replaceEmotions(owner.getActivity(), item.getContent()));
		sessionViewHolder.createTime.setText(item.getTimeAgo());

		// The avatar url is sized from the item's image descriptor and width, with the same string
		// key PhotoLoadListener uses when a load fails.
		String url = ImageUrlCache.getInstance().getSizedUrl(item.getImgDescript(),
				item.getWidth(), "selftimerandroid_image");
		// 显示交互消息对象头像（说话方头像）
		ImageLoader.getInstance().displayImage(url, sessionViewHolder.avatar, owner.headOptions,
				owner.headFolder);

		return convertView;
	}
}
