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

/**
 * Adapter over owner.dataModel; a row is either a type 2 system notice or a user message with
 * clickable names.
 */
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

	/**
	 * Returns null for every position; getView reads dataModel directly.
	 */
	public final Object getItem(int paramInt) {
		return null;
	}

	/**
	 * The position doubles as the row id.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ChatMessageItem localChatMessageItem = (ChatMessageItem) this.owner.dataModel
				.getItem(paramInt);
		ChatViewHolder2 localChatViewHolder2;
		// Only a new view gets a holder; a recycled view is expected to carry the holder set
		// below.
		if (paramView == null) {
			paramView = LayoutInflater.from(this.owner.context).inflate(
					R.layout.chat_list_item, null);
			Object localObject2 = (ChatViewHolder2) paramView.getTag();
			if (localObject2 != null) {
				localChatViewHolder2 = (ChatViewHolder2) localObject2;
			} else {
				localChatViewHolder2 = new ChatViewHolder2(this, (byte) 0);

				localChatViewHolder2.avatar = ((ImageView) paramView
						.findViewById(R.id.chat_user_avatar));

				localChatViewHolder2.notice = ((ImageView) paramView
						.findViewById(R.id.chat_sys_notification));

				localChatViewHolder2.content = ((TextView) paramView
						.findViewById(R.id.chat_content));
			}
			paramView.setTag(localChatViewHolder2);
		} else {
			localChatViewHolder2 = (ChatViewHolder2) paramView.getTag();
		}
		// type 2 is a system notification without an avatar
		if (localChatMessageItem.getType() == 2) {
			localChatViewHolder2.notice.setVisibility(View.VISIBLE);
			localChatViewHolder2.avatar.setVisibility(View.GONE);
			// The line is the sender name, a space, then the content; a wealthy sender gets the
			// wealth_man prefix with the level and its own color.
			String str = localChatMessageItem.getSenderName() + " "
					+ localChatMessageItem.getContent();
			if (localChatMessageItem.isWealthed()) {
				localChatViewHolder2.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.show_wealth_color));
				str = this.owner.context.getResources().getString(
						R.string.wealth_man,
						new Object[] { Integer.valueOf(localChatMessageItem
								.getWealthLevel()) })
						+ " " + str;
			} else {
				localChatViewHolder2.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.white));
			}
			localChatViewHolder2.content.setText(EmotionUtil.replaceEmotions(
					this.owner.getActivity(), str));
		} else {
			localChatViewHolder2.notice.setVisibility(View.GONE);
			localChatViewHolder2.avatar.setVisibility(View.VISIBLE);
			// Example: sender "Ann", receiver "Bo", content "hi" gives "Ann：@Bo hi", with i = 4
			// after the full-width colon and k = 8 after "@Bo ".
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append(localChatMessageItem.getSenderName());
			localStringBuilder.append('：');
			int i = localStringBuilder.length();
			String str2 = localChatMessageItem.getReceiverName();
			int k;
			if (str2 != null) {
				localStringBuilder.append('@');
				localStringBuilder.append(str2);
				localStringBuilder.append(' ');
				k = localStringBuilder.length();
			} else {
				k = i;
			}
			localStringBuilder.append(localChatMessageItem.getContent());
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(
					localStringBuilder.toString());
			// Lines from the roomId uid are all anchor_reply; others are white with 0..k-1 themed
			// (0..7, "Ann：@Bo", in the example). Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
			if (TextUtils.equals(this.owner.roomId,
					localChatMessageItem.getSenderUid())) {
				localChatViewHolder2.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.anchor_reply));
			} else {
				localChatViewHolder2.content.setTextColor(this.owner.context
						.getResources().getColor(R.color.white));
				localSpannableStringBuilder.setSpan(new ForegroundColorSpan(
						this.owner.themeColor), 0, k - 1, 34);
			}
			// The sender range is 0..i-1 (0..3, "Ann"); the receiver range i..k-1 (4..7) exists
			// only when k > i, that is, a receiver is set.
			this.owner.addUserSpan(localChatMessageItem,
					localSpannableStringBuilder, 0, i - 1, true);
			if (k > i) {
				this.owner.addUserSpan(localChatMessageItem,
						localSpannableStringBuilder, i, k - 1, false);
			}
			// Clickable spans get taps only with LinkMovementMethod set.
			localChatViewHolder2.content.setMovementMethod(LinkMovementMethod
					.getInstance());
			// Emotions are replaced only from k to the end, so names are left as typed.
			localChatViewHolder2.content.setText(EmotionUtil.replaceEmotions(
					this.owner.context, localSpannableStringBuilder, k,
					localStringBuilder.length()));
			// Another user's avatar gets AnchorClickListener3; an own message clears it so a
			// recycled row drops the old listener.
			if (!TextUtils.equals(localChatMessageItem.getSenderUid(),
                    IdentityManager.getInstance(this.owner.context)
							.getUid()))
				localChatViewHolder2.avatar
						.setOnClickListener(new AnchorClickListener3(
								this, localChatMessageItem));
			else {
				localChatViewHolder2.avatar.setOnClickListener(null);
			}
		}
		// The avatar is loaded for both row types, even when it is hidden for a system notice.
		int j = this.owner.context.getResources().getDimensionPixelSize(
				R.dimen.mini_avatar_size);
		String str1 = ImageUrlCache.getInstance().getSizedUrl(
				localChatMessageItem.getSenderAvatar(), j,
				"selftimerandroid_head");
		ImageLoader.getInstance().displayImage(str1, localChatViewHolder2.avatar,
				this.owner.headOptions, this.owner.headFolder);
		return paramView;
	}
}
