/*
 * Adapts the fragment's dataModel into chat rows, one per message, reading each row's
 * ChatMessageItem by position. Rows are inflated once and recycled through a ChatViewHolder2 kept
 * in the view tag. Notification rows show an icon and plain text. Other rows build
 * "sender：@receiver content", attach name spans through the fragment's addUserSpan and set an
 * avatar tap listener. Every row loads the sender's avatar at mini_avatar_size.
 */
package com.baidu.beautyhunting.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ChatAdapter extends BaseAdapter {
	final ShowRoomFragment2 owner;

	private ChatAdapter(ShowRoomFragment2 s) {
		this.owner = s;
	}

	ChatAdapter(ShowRoomFragment2 s, byte b) {
		this(s);
	}

	public final int getCount() {
		return this.owner.dataModel.getCount();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ChatMessageItem item = (ChatMessageItem) this.owner.dataModel
				.getItem(position);
		ChatViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.owner.context).inflate(
					R.layout.chat_list_item, null);
			Object tag = (ChatViewHolder2) convertView.getTag();
			if (tag != null) {
				holder = (ChatViewHolder2) tag;
			} else {
				holder = new ChatViewHolder2(this, (byte) 0);

				holder.avatar = ((ImageView) convertView
						.findViewById(R.id.chat_user_avatar));

				holder.notice = ((ImageView) convertView
						.findViewById(R.id.chat_sys_notification));

				holder.content = ((TextView) convertView
						.findViewById(R.id.chat_content));
			}
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder2) convertView.getTag();
		}
		// type 2 is a system notification without an avatar
		if (item.getType() == 2) {
			holder.notice.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.GONE);
			String text = item.getSenderName() + " "
					+ item.getContent();
			// Wealthy senders get the wealth color and a wealth_man prefix formatted with their
			// wealth level, placed before the sender name.
			if (item.isWealthed()) {
				holder.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.show_wealth_color));
				text = this.owner.context.getResources().getString(
						R.string.wealth_man,
						new Object[] { Integer.valueOf(item
								.getWealthLevel()) })
						+ " " + text;
			} else {
				holder.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.white));
			}
			holder.content.setText(EmotionUtil.replaceEmotions(
					this.owner.getActivity(), text));
		} else {
			holder.notice.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			sb.append(item.getSenderName());
			sb.append('：');
			// i is the index just past the full-width colon; k is the index where the content
			// starts.
			int i = sb.length();
			String receiverName = item.getReceiverName();
			int k;
			if (receiverName != null) {
				sb.append('@');
				sb.append(receiverName);
				sb.append(' ');
				k = sb.length();
			} else {
				k = i;
			}
			sb.append(item.getContent());
			SpannableStringBuilder spannable = new SpannableStringBuilder(
					sb.toString());
			// When the sender's uid equals roomId, the whole line uses anchor_reply. Otherwise the
			// text is white and only the part before k - 1 gets themeColor.
			if (TextUtils.equals(this.owner.roomId,
					item.getSenderUid())) {
				holder.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.anchor_reply));
			} else {
				holder.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.white));
				spannable.setSpan(new ForegroundColorSpan(
						this.owner.themeColor), 0, k - 1, 34);
			}
			// Example: sender Ann, receiver Bob and content hi give "Ann：@Bob hi" with i = 4 and k
			// = 9. The sender span covers 0..3 (Ann) and the receiver span 4..8 (@Bob, without the
			// trailing space). Emotions are replaced only from 9 on. With no receiver, k equals i,
			// so only the sender span is added.
			this.owner.addUserSpan(item,
					spannable, 0, i - 1, true);
			if (k > i) {
				this.owner.addUserSpan(item,
						spannable, i, k - 1, false);
			}
			// LinkMovementMethod lets taps reach the clickable spans inside the text.
			holder.content.setMovementMethod(LinkMovementMethod
					.getInstance());
			holder.content.setText(EmotionUtil.replaceEmotions(
					this.owner.context, spannable, k,
					sb.length()));
			// The current user's own avatar gets no listener, and setting null clears any listener
			// left by a recycled row.
			if (!TextUtils.equals(item.getSenderUid(),
                    IdentityManager.getInstance(this.owner.context)
							.getUid()))
				holder.avatar
						.setOnClickListener(new AnchorClickListener3(
								this, item));
			else {
				holder.avatar.setOnClickListener(null);
			}
		}
		// The avatar image is requested for every row, including notification rows where the
		// avatar is hidden.
		int avatarSize = this.owner.context.getResources().getDimensionPixelSize(
				R.dimen.mini_avatar_size);
		String avatarUrl = ImageUrlCache.getInstance().getSizedUrl(
				item.getSenderAvatar(), avatarSize,
				"selftimerandroid_head");
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar,
				this.owner.headOptions, this.owner.headFolder);
		return convertView;
	}
}
