/*
 * Renders the private-message conversation list for a PrivmsgFragment, reading rows from the
 * fragment's data model and building each one as a MsgBubble. Each row's side, date header,
 * content and avatar come from the message item and the signed-in uid. Photo rows work by message
 * class: placeholder, loading and mosaic, destroyed, or failed with resend. Image loads go through
 * the shared ImageLoader with PrivMsgPhotoLoadListener. The click listeners it attaches
 * (PrivMsgPhotoNotReadyClick, PrivMsgResendClick, PrivMsgBubbleProfileClick) reach back into the
 * fragment through this adapter's host field.
 */
package com.baidu.beautyhunting.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.model.PrivMsgModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.baidu.beautyhunting.widget.MsgBubble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class PrivMsgAdapter extends BaseAdapter {
	/**
	 * Owning fragment; supplies the data model, the current uid, the partner, image options and
	 * pending uploads. Listeners created here read it as host.host.
	 */
	final PrivmsgFragment host;
	
	PrivMsgAdapter(PrivmsgFragment fragment) {
		host = fragment;
	}
	
	@Override
	public int getCount() {
		// Row count comes straight from the fragment's model, so dataModel must be set before the
		// list queries the adapter.
		return host.dataModel.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem; getView and getItemViewType fetch items from
		// host.dataModel directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Four types: side (0 for own, 2 for partner) plus 1 for photo classes 1 to 4.
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		int viewType = 0;
		PrivMsgItem item = (PrivMsgItem) host.dataModel.getItem(position);
		// A message whose second uid is the local user counts as own. Example: a partner's message
		// with class 2 gives 2 + 1 = 3.
		viewType += host.myUid.equals(item.getUid2()) ? 0 : 2;
		int msgType = item.getMsgClass();
		// Classes 5 and up add nothing here, so they share a recycle type with text rows even when
		// getView draws them as type 2.
		viewType += (msgType > 0 && msgType <=4) ? 1 : 0;
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivMsgItem item = (PrivMsgItem) host.dataModel.getItem(position);
		// Right side means the second uid matches the local user; this flag picks the bubble side,
		// background and avatar click.
		boolean isRightSide = host.myUid.equals(item.getUid2());

		// An incoming message flagged with pmi enabled turns the partner's pmi on the first time
		// one is bound.
		if (!isRightSide && !host.partner.isPmiEnabled()
				&& item.isPmiEnable()) {
			host.partner.enablePmi();
		}
		// Recycled views are reused as-is, so every branch below must reset any listener, tag or
		// label a prior row may have left.
		MsgBubble view = (MsgBubble) (convertView == null ? new MsgBubble(
				host.context) : convertView);
		int msgClass = item.getMsgClass();
		// 0: text, 1: photo message (classes 1-4), 2: other attachment
		int type = 0;
		// Class 0 is text and classes 1 to 4 are photos. Class 5 and up become type 2 only when a
		// voice sign is present, else they fall back to text.
		if (msgClass > 0) {
			type = 1;
			if (msgClass >= 5) {
				type = TextUtils.isEmpty(item.getVoiceSign()) ? 0 : 2;
			}
		}
		view.setSideAndType(isRightSide ? 1 : 0, type);
		view.setClickable(false);

		view.setDate(TimeUtil.formatTime(TimeUtil.parseTime(item.getCreateTime2())));
		// The date header shows on the first row, and on later rows only when isWithinTime says
		// the previous message is not close in time.
		if (position != 0) {
			PrivMsgItem previous = (PrivMsgItem) host.dataModel.getItem(position - 1);
			boolean isSimilarDate = PrivmsgFragment.isWithinTime(previous.getCreateTime2(),
					item.getCreateTime2());
			view.setDateVisibility(isSimilarDate ? View.GONE : View.VISIBLE);

		} else {
			view.setDateVisibility(View.VISIBLE);
		}
		// 10 dp of padding, halved vertically for text bubbles; for example 30 px becomes 30 by
		// 15.
		int padSize = CommonUtils.dpToPx(host.context, 10.0F);
		if (type == 0) {
			view.setContentPadding(padSize, padSize / 2, padSize, padSize / 2);
			view.setContent(EmotionUtil.replaceEmotions(host.getActivity(),
					item.getContent4()));
		} else if (type == 1) {
			ImageView bubbleImage = view.getBubbleImage();
			TextView bubbleText = view.getBubbleImageText();
			// Class 1 records the message rid with its parsed create time. A time that does not
			// parse is only printed, and nothing is recorded.
			if (msgClass == 1) {
				try {
					Date createTime = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.CHINA)
							.parse(item.getCreateTime2());
					PrivMsgModel.recordRid(createTime.getTime(), item.getRid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// For other photo classes, a tracked rid equal to this message's rid makes
				// PrivMsgModel reset its state.
				String trackRid = PrivMsgModel.getLastRid();
				if (!TextUtils.isEmpty(trackRid)
						&& TextUtils.equals(trackRid, item.getRid())) {
					PrivMsgModel.resetState();
				}
			}

			String accountUid = IdentityManager.getInstance(host.context)
					.getUid();
			// Ownership compares the item's first uid with the account uid, unlike isRightSide,
			// which uses the second uid.
			boolean isOwnedByMe = TextUtils.equals(item.getUid(), accountUid);
			switch (msgClass) {
			// Placeholder with a sending or receiving label, and no click or touch handling.
			case 1:
				bubbleImage.setOnTouchListener(null);
				bubbleImage.setOnClickListener(null);
				bubbleImage.setImageResource(R.drawable.default_letter_photo);
				bubbleImage.setTag(null);
				bubbleText.setVisibility(View.VISIBLE);
				bubbleText.setBackgroundColor(0);
				if (isOwnedByMe)
					bubbleText.setText(R.string.primsg_photo_sending);
				else
					bubbleText.setText(R.string.primsg_photo_receiving);
				break;
			case 2:
				// Nothing is done when no image sign is present, so a recycled view keeps whatever
				// it last showed.
				if (!TextUtils.isEmpty(item.getImageSign())) {
					// The sized remote URL uses the screen width; a non-empty local path in extra2
					// replaces it with a file URI.
					String localPath = item.getExtra2();
					String path = ImageUrlCache.getInstance()
							.getSizedUrl(
									item.getImageSign(),
									CommonUtils.getScreenWidth(host.context),
									"selftimerandroid_image");
					if (!TextUtils.isEmpty(localPath))
						path = Uri.fromFile(new File(localPath)).toString();
					ImageLoadingListener folder = host.imageFolder;
					String lastBubblePath = (String) bubbleImage.getTag();
					// The tag holds the path already bound to this ImageView. A load starts only
					// when it differs, so rebinding the same row does not reload.
					if (!TextUtils.equals(path, lastBubblePath)) {
						bubbleImage.setOnTouchListener(null);
						// Until the load finishes, a tap only shows a not-ready toast.
						bubbleImage
								.setOnClickListener(new PrivMsgPhotoNotReadyClick(
										this));
						bubbleImage
								.setImageResource(R.drawable.default_letter_photo);
						bubbleImage.setTag(path);
						// Own photos use the fragment's options and others pass null. isOwnedByMe
						// also reaches the listener as its full-size flag.
						DisplayImageOptions photoOption = isOwnedByMe ? host.imageOptions
								: null;
						ImageLoader.getInstance().loadImage(path, photoOption,
								new PrivMsgPhotoLoadListener(this, folder,
										bubbleImage, path, isOwnedByMe,
										bubbleText, item));
					} else if (!isOwnedByMe) {
						bubbleText.setVisibility(View.VISIBLE);
						bubbleText.setText(R.string.primsg_photo_view);
						bubbleText.setBackgroundResource(R.drawable.btn_see_big);
					}
				}
				break;
			case 3:
				// Class 3: mosaic placeholder with a destroyed label and no click or touch
				// handling.
				bubbleImage.setImageResource(R.drawable.default_mosaic_photo);
				bubbleImage.setTag(null);
				bubbleImage.setOnTouchListener(null);
				bubbleImage.setOnClickListener(null);
				bubbleText.setVisibility(View.VISIBLE);
				bubbleText.setText(R.string.primsg_photo_destory);
				bubbleText.setBackgroundColor(0);
				break;
			case 4:
				bubbleImage.setTag(null);
				bubbleImage.setOnTouchListener(null);
				bubbleImage.setImageResource(R.drawable.default_letter_fail);
				// Class 4 with a local copy in extra2 can be resent. The label says sending while
				// the pid is in pendingPaths, else it shows a resend button.
				if (!TextUtils.isEmpty(item.getExtra2())) {
					bubbleText.setVisibility(View.VISIBLE);
					if (host.pendingPaths.contains(item.getPid())) {
						bubbleText.setText(R.string.primsg_photo_sending);
						bubbleText.setBackgroundColor(0);
						
					} else {
						bubbleText.setText(R.string.primsg_photo_resend);
						bubbleText.setBackgroundResource(R.drawable.btn_see_big);
					}
					bubbleImage.setOnClickListener(new PrivMsgResendClick(
							this, item, bubbleImage, bubbleText));
				} else {
					// With no local copy, only incoming messages get the failure label; own
					// messages keep the failure image with no label set here.
					bubbleImage.setOnClickListener(null);
					if (!isOwnedByMe) {
						bubbleImage.setOnClickListener(null);
						bubbleText.setVisibility(View.VISIBLE);
						bubbleText.setText(R.string.primsg_photo_fail);
						bubbleText.setBackgroundColor(0);
					}
				}
				break;
			}
		}
		if (isRightSide)
			view.setBubbleBackground(R.drawable.letter_bubble_gray);
		else
			view.setBubbleBackground(R.drawable.letter_bubble_green);

		// Only the partner's avatar opens a profile; the local user's avatar click is cleared.
		if (isRightSide) {
			view.getCurrentAvatar().setOnClickListener(null);
		} else
			view.getCurrentAvatar().setOnClickListener(
					new PrivMsgBubbleProfileClick(this,item));
		// The avatar is loaded from imgDescript sized to the item's width value, using the
		// fragment's head options and listener.
		ImageLoader.getInstance().displayImage(
				ImageUrlCache.getInstance().getSizedUrl(item.getImgDescript(),
						item.getWidth(), "selftimerandroid_head"),
				view.getCurrentAvatar(), host.headOptions, host.headFolder);

		return view;

	}

}
