/*
 * Binds ShowRoomFragment's chat messages to list rows, using the fragment's context, highlight
 * color, image options and avatar folder. Rows are recycled with a ChatViewHolder kept as the
 * view's tag. Type 2 messages show a notification icon and plain text. Other messages show the
 * avatar, colored name spans and emotion-replaced content. Every row loads the sender's sized
 * avatar.
 */
package com.baidu.beautyhunting.ui;

import android.text.Spannable;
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
 * Chat list adapter.
 * 
 */
final class ChatListAdapter extends BaseAdapter {
	private ChatListAdapter( ShowRoomFragment fragment ) {
		owner = fragment;
	}

	@Override
	public final View getView( final int position, View convertView, ViewGroup parent ) {
		// Rows come from the fragment's dataModel list, so getCount and getView must read the
		// same list.
		final ChatMessageItem imso = (ChatMessageItem)owner.dataModel.getItem( position );
		ChatViewHolder viewHolder;

		// A new row is inflated without a parent, and its three views are cached in a holder so
		// recycled rows skip the lookups.
		if( convertView == null ) {
			convertView = LayoutInflater.from( owner.context ).inflate( R.layout.chat_list_item, null );
			viewHolder = (ChatViewHolder)convertView.getTag();

			if( viewHolder == null ) {
				viewHolder = new ChatViewHolder( this, (byte)0 );
				viewHolder.avatarView = (ImageView)convertView.findViewById( R.id.chat_user_avatar );
				viewHolder.notificationView = (ImageView)convertView.findViewById( R.id.chat_sys_notification );
				viewHolder.contentView = (TextView)convertView.findViewById( R.id.chat_content );
			}

			convertView.setTag( viewHolder );

		} else {
			viewHolder = (ChatViewHolder)convertView.getTag();
		}

		if( ( imso.getType() ) == 2 ) {
			viewHolder.notificationView.setVisibility( View.VISIBLE );
			viewHolder.avatarView.setVisibility( View.GONE );
			String tmpContent = imso.getSenderName() + " " + imso.getContent();

			// The text color is set on both branches because a recycled row keeps the color of the
			// message it showed last.
			if( imso.isWealthed() ) {
				viewHolder.contentView.setTextColor( owner.context.getResources().getColor( R.color.show_wealth_color ) );
				tmpContent = owner.context.getResources().getString( R.string.wealth_man, new Object[]{
					imso.getWealthLevel()
				} ) + " " + tmpContent;

			} else {
				viewHolder.contentView.setTextColor( owner.context.getResources().getColor( R.color.white ) );
			}

			viewHolder.contentView.setText( EmotionUtil.replaceEmotions( owner.getActivity(), tmpContent ) );

		} else {
			viewHolder.notificationView.setVisibility( View.GONE );
			viewHolder.avatarView.setVisibility( View.VISIBLE );
			viewHolder.contentView.setTextColor( owner.context.getResources().getColor( R.color.white ) );

			// The text is the name, a full-width colon, an optional "@receiver " and the content.
			// For example, sender Amy, receiver Bo and content hi give "Amy：@Bo hi", with
			// senderEnd 4 and nameEnd 8.
			final StringBuilder builder = new StringBuilder();
			builder.append( imso.getSenderName() );
			builder.append( '：' );
			final int senderEnd = builder.length();
			int nameEnd = senderEnd;
			final String peer = imso.getReceiverName();

			if( peer != null ) {
				builder.append( '@' );
				builder.append( peer );
				builder.append( ' ' );
				nameEnd = builder.length();
			}

			builder.append( imso.getContent() );

			if( nameEnd > 0 ) {
				final SpannableStringBuilder style = new SpannableStringBuilder( builder.toString() );
				// In that example the highlight covers 0 to 7, "Amy：@Bo", without the trailing
				// space. The sender span covers 0 to 3, stopping before the colon, and the
				// receiver span covers "@Bo", 4 to 7.
				style.setSpan( new ForegroundColorSpan( owner.highlightColor ), 0, nameEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
				ShowRoomFragment.addUserSpan( owner, imso, style, 0, senderEnd - 1, true );

				if( nameEnd > senderEnd ) {
					ShowRoomFragment.addUserSpan( owner, imso, style, senderEnd, nameEnd - 1, false );
				}

				// Emotions are replaced only from nameEnd onward, so the names stay as typed.
				viewHolder.contentView.setText( EmotionUtil.replaceEmotions( owner.context, style, nameEnd, style.length() ) );
				viewHolder.contentView.setMovementMethod( LinkMovementMethod.getInstance() );

			} else {
				viewHolder.contentView.setText( EmotionUtil.replaceEmotions( owner.context, builder.toString() ) );
			}

			// Only messages from another user make the avatar clickable. The listener is cleared
			// for the current user's own messages because a recycled avatar may still hold one
			// from an earlier row.
			if( !TextUtils.equals( imso.getSenderUid(), IdentityManager.getInstance( owner.context ).getUid() ) ) {
				viewHolder.avatarView.setOnClickListener( new AnchorClickListener( this, imso ) );

			} else {
				viewHolder.avatarView.setOnClickListener( null );
			}
		}

		// Notification rows also load the avatar, even though their avatar view is hidden.
		final int avatarSize = owner.context.getResources().getDimensionPixelSize( R.dimen.mini_avatar_size );
		final String imgUrl = ImageUrlCache.getInstance().getSizedUrl( imso.getSenderAvatar(), avatarSize, "selftimerandroid_head" );
		ImageLoader.getInstance().displayImage( imgUrl, viewHolder.avatarView, owner.headOptions, owner.headFolder );

		return convertView;
	}

	@Override
	public final int getCount() {
		return owner.dataModel.getCount();
	}

	@Override
	public final Object getItem( int index ) {
		return null;
	}

	@Override
	public final long getItemId( int index ) {
		return index;
	}

	final ShowRoomFragment owner;

	ChatListAdapter( ShowRoomFragment fragment, byte b ) {
		this( fragment );
	}

}
