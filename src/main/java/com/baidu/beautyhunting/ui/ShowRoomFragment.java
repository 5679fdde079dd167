/*
 * Runs one chat room screen with two lists: an anchor broadcast list backed by anchorList (a
 * ChatRoomListModel) and a chat list backed by dataModel (a ChatRoomModel), both keyed by roomId.
 * Each model is sent through ModelMsgCenter, and results come back through onLoaded, onRefreshed,
 * onItemChanged and onErrorResult. These callbacks redraw the adapters and re-post
 * anchorRefreshTask or chatRefreshTask on the shared handler, at the model's interval or three
 * times it after an error. Outgoing messages start in sendMessage as an LmidModel; in the owner's
 * room a photo or voice result then becomes an UploadModel in onItemChanged. Voice playback is
 * driven by playVoice, stopVoice and playNextVoice, which share pendingMessage, playingVoiceView
 * and visible2. Listeners are added in onStart and removed in onStop, and timers are started in
 * onResume and cancelled in onDestroyView.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.StringCallback;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ChatRoomListModel;
import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.GiftModel;
import com.baidu.beautyhunting.model.LmidModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.ModelTask;
import com.baidu.beautyhunting.model.UploadModel;
import com.baidu.beautyhunting.model.json.JSONChatRoomListItem;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.AudioPlayer;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.PlayCallback;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.UrlUtil;
import com.baidu.beautyhunting.widget.ChatContainer;
import com.baidu.beautyhunting.widget.EmotionInput;
import com.baidu.beautyhunting.widget.MentionText;
import com.baidu.beautyhunting.widget.MsgBubble;
import com.baidu.beautyhunting.widget.MsgVoiceView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ShowRoomFragment extends GiftDialogFragment implements
		View.OnClickListener {

	/**
	 * Id of the room shown; it keys both models, and the room counts as the user's own when it
	 * equals the signed-in uid.
	 */
	String roomId;

	private String roomName;

	/**
	 * Argument last given to setRoom; onCreateView reads it to choose between the showroom format
	 * string and the plain room name.
	 */
	private boolean titleFormatted;

	ListView anchorListView;

	private ViewGroup anchorArea;

	private ListView chatListView;

	TextView anchorMenuTitle;

	private TextView titleText;

	TextView specialToast;

	private ProgressBar loadingProgress;

	/**
	 * Model behind the anchor broadcast list; its keyword is set to roomId in onCreate and
	 * setRoom.
	 */
	ChatRoomListModel anchorList;

	/**
	 * Screen centre, set once in onCreate, used with pivotY as the pivot of the photo pager's
	 * scale animation.
	 */
	private int pivotX;

	private int pivotY;

	ViewPager fullPhotoPager;

	ChatRoomListModel fullPhotoList;

	// The photo items of fullPhotoList, shown by the photo pager.
	ArrayList<DisplayItem> pictureItems;

	private ChatContainer chatContainer;

	EmotionInput emotionInput;

	RelativeLayout giftAnimLayout;

	ImageView giftAnimImage;

	private TextView giftSenderText;

	/**
	 * Message whose anchor menu is open; the menu buttons read it, and all but the homepage action
	 * set it back to null.
	 */
	ChatMessageItem selectedAnchorMsg;

	private Dialog anchorMenuDialog;

	private Button debounceButton;

	GestureDetector gestureDetector;

	/**
	 * Voice item started by the last successful playVoice; playNextVoice searches onward from it,
	 * then clears it.
	 */
	ChatMessageItem pendingMessage;

	private ChatListAdapter chatAdapter = new ChatListAdapter(this, (byte) 0);

	private MessageAdapter anchorAdapter = new MessageAdapter(this);

	PagerAdapter photoPagerAdapter = new ImagePagerAdapter(this);

	/**
	 * True until the first anchor refresh has been handled; while true, onRefreshed searches for a
	 * voice to auto-play from the start of the list. onTabSelected sets it again, and setRoom ORs
	 * in the result of setKeyword.
	 */
	private boolean firstLoad = true;

	/**
	 * Set false in onStop and true in setRoom; auto-play in onRefreshed and playNextVoice runs
	 * only while it is true.
	 */
	boolean visible2 = true;

	int highlightColor = Color.rgb(141, 162, 255);

	private ConnectivityListener networkListener = new NetworkStateListener(this);

	View.OnClickListener bubbleImageClickListener = new ChatItemClickListener(this);

	private GestureDetector.SimpleOnGestureListener gestureListener = new ChatGestureListener(this);

	View.OnTouchListener imageTouchListener = new ChatTouchListener(this);

	private LoadMoreScrollListener chatScrollListener = new LoadMoreScrollListener(this, new PlayerControlListener(this));

	private LoadMoreScrollListener anchorScrollListener = new LoadMoreScrollListener(this, new RecordControlListener(this));

	private ChangeListener msgListener = new UiUpdateCallback(this);

	/**
	 * Posted 100 ms after sendMessage adds a pending voice item to the anchor list.
	 */
	private Runnable refreshRunnable = new ScrollToLatestTask(this);

	/**
	 * Each post of this task and of chatRefreshTask is preceded by removeCallbacks, so at most one
	 * copy of each waits on the handler.
	 */
	Runnable anchorRefreshTask = new ChatRetryTask(this);

	Runnable chatRefreshTask = new LinkRetryTask(this);

	StringCallback roomStateListener = new PhotoSaveCallback(this);

	MsgVoiceView playingVoiceView = null;

	/**
	 * Looked up by playVoice with the item's extra as key when no view is passed in.
	 */
	private HashMap<String, MsgVoiceView> voiceViews = new HashMap<>();

	View.OnClickListener voiceClickListener = new VoiceClickListener(this);

	private PlayCallback voicePlayListener = new VoicePlayCallback(this);

	/**
	 * Peer uids marked in this room; they choose the debounce button label in refreshNumberPicker,
	 * and setRoom clears them when the room id changes.
	 */
	HashSet<String> debouncedIds = new HashSet<>();

	// Index of the first item equal to the given message, or the item count if none matches.
	static int indexOfMessage(ChatRoomListModel list, ChatMessageItem item) {
		// Linear scan using isSameImage; with no match the loop runs to the end and returns count,
		// so a caller must check the result is below getCount(), e.g. a 3-item list with no match
		// returns 3.
		int count = list.getCount();
		int index;
		for (index = 0; index < count && !((ChatMessageItem) list.getItem(index)).isSameImage(item); index++) {
		}
		return index;
	}

	/**
	 * Builds and sends an LmidModel for the current input. If the identity is not valid it hides
	 * the keyboard, opens the login screen and sends nothing. With a mid and a positive duration
	 * it sends an attachment item and shows it at once as a pending anchor item; otherwise it
	 * sends the typed text.
	 */
	private void sendMessage(int muteId, String mid, long duration) {
		Activity host = getActivity();
		if (host != null) {
			IdentityManager mgr = IdentityManager.getInstance((Context) host);
			if (!mgr.isValid()) {
				CommonUtils.hideSoftKeyboard(getActivity());
				host.startActivity(new Intent(host, LoginEntryActivity.class));
				host.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				return;
			}
			MentionText item = this.emotionInput.getMessage();
			// Newlines, carriage returns and tabs are removed so the message is a single line
			// before the blank check below.
			String text = this.emotionInput.getContentInput().getText().toString().replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "");
			// Only types 0 and 1 must carry text: blank input, or input that trims to exactly the
			// mention, shows a toast and sends nothing.
			if ((muteId == 1 || muteId == 0) && (CommonUtils.isBlank(text.trim()) || (item != null && TextUtils.equals(text.trim(), item.mention)))) {
				ToastQueue.showToast(R.string.empty_message);
				return;
			}
			ActionLogger.getInstance(getActivity()).logAction(getActivity(), 10106L, "pm_reply", TimeUtil.now(), null);
			LmidModel msg = new LmidModel(this.context, this.handler, false);
			String peerUid;
			// With no mention, or one without a user name, the peer uid is "-1".
			if (item == null || TextUtils.isEmpty(item.userName)) {
				peerUid = "-1";
			} else {
				peerUid = item.userName;
			}
			// Attachment path only when mid is non-null and duration is positive; sendTextMessage
			// passes null and 0, so it always takes the text path.
			boolean isVoice = (mid == null || duration <= 0) ? false : true;
			if (isVoice) {
				// Placeholder item added to anchorList as pending right away and redrawn, so the
				// message appears before the server confirms it.
				ChatMessageItem invalidItem = new ChatMessageItem("INVAILD_LMID", muteId, mid, (int) duration);
				msg.setElectionParams(peerUid, this.roomId, invalidItem);
				this.anchorList.addPendingItem(invalidItem);
				this.anchorAdapter.notifyDataSetChanged();
				this.handler.postDelayed(this.refreshRunnable, 100L);
			} else {
				// With a mention, as many leading characters as the mention has are dropped before
				// trimming, e.g. mention "@Li" and text "@Li hello" send "hello"; without one the
				// whole text is trimmed and sent.
				msg.setVoteParams(muteId, peerUid, this.roomId, (item == null ? text : text.substring(item.mention.length())).trim());
			}
			ModelMsgCenter.getInstance().sendModel(this.context, msg);
		}
	}

	static void sendTextMessage(ShowRoomFragment fragment, int msgType) {
		fragment.sendMessage(msgType, null, 0L);
	}

	// Names of other users become clickable; the signed-in user's own name does not.
	static void addUserSpan(ShowRoomFragment fragment, ChatMessageItem item, SpannableStringBuilder builder, int start, int end,
			boolean isSender) {
		// Compares the sender uid when isSender is true, otherwise the receiver uid; 34 is
		// Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
		if (!TextUtils.equals(isSender ? item.getSenderUid() : item.getReceiverUid(), IdentityManager.getInstance(fragment.context).getUid())) {
			builder.setSpan(new AnchorLinkSpan(fragment, item, isSender), start, end, 34);
		}
	}

	static void requestPlayVoice(ShowRoomFragment fragment, ChatMessageItem item, MsgVoiceView view) {
		fragment.playVoice(item, view);
	}

	// In the owner's room, failed photo messages show the fail image and, if the local file is known, a resend button.
	static void updateResendState(ShowRoomFragment fragment, MsgBubble bubble, ChatMessageItem item) {
		// Status 2 is the value onResultEvent sets on an upload's reply item; 2 and 4 both show
		// the fail image, and the resend text appears only when getImgDescript2 is non-empty.
		if (fragment.isOwnRoom() && (item.getStatus() == 2 || item.getStatus() == 4)) {
			TextView actionText = bubble.getBubbleImageText();
			if (!TextUtils.isEmpty(item.getImgDescript2())) {
				actionText.setVisibility(View.VISIBLE);
				actionText.setText(R.string.primsg_photo_resend);
				actionText.setBackgroundResource(R.drawable.btn_see_big);
				bubble.getBubbleImage().setImageResource(R.drawable.default_letter_fail);
			} else {
				actionText.setVisibility(View.GONE);
				bubble.getBubbleImage().setImageResource(R.drawable.default_letter_fail);
			}
		} else {
			bubble.getBubbleImageText().setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the list position in the image tag for the shared listener. In the owner's room, an
	 * item with a local path gets a resend listener for status 2 or 4, otherwise the shared one;
	 * an item with no local path and an invalid image URL gets no click listener. Outside the
	 * owner's room every bubble gets the shared listener.
	 */
	static void bindBubbleImageClick(ShowRoomFragment fragment, MsgBubble bubble, ChatMessageItem item, int position) {
		bubble.getBubbleImage().setTag(Integer.valueOf(position));
		if (fragment.isOwnRoom()) {
			int status = item.getStatus();
			if (!TextUtils.isEmpty(item.getImgDescript2())) {
				if (status == 2) {
					bubble.getBubbleImage().setOnClickListener(new ResendPhotoClickListener(fragment, item));
					return;
				}
				if (status == 4) {
					bubble.getBubbleImage().setOnClickListener(new ResendUploadClickListener(fragment, item));
					return;
				}
				bubble.getBubbleImage().setOnClickListener(fragment.bubbleImageClickListener);
				return;
			}
			if (!UrlUtil.isValidUrl(item.getImgDescript())) {
				bubble.getBubbleImage().setOnClickListener(null);
				return;
			}
		}
		bubble.getBubbleImage().setOnClickListener(fragment.bubbleImageClickListener);
	}

	static void markDebounced(ShowRoomFragment fragment, String uid) {
		fragment.addDebouncedId(uid);
	}

	void playVoice(ChatMessageItem voiceItem, MsgVoiceView voiceView) {
		// A null item only pauses the given view; nothing else is stopped.
		if (voiceItem == null) {
			if (voiceView != null) {
				voiceView.setPlayState(MsgVoiceView.STATE_PAUSE);
				return;
			}
			return;
		}
		// All audio stops first, so at most one voice plays; the play state is set only when
		// playRemote reports success.
		stopAllVoice();
		if (!TextUtils.isEmpty(voiceItem.getExtra()) && AudioPlayer.getInstance().playRemote(this.context, voiceItem.getExtra(), this.voicePlayListener)) {
			// Uses the view passed in, else the view registered under the item's extra URL; it may
			// still be null when that row is off screen.
			MsgVoiceView duration = voiceView == null ? this.voiceViews.get(voiceItem.getExtra()) : voiceView;
			if (duration != null) {
				duration.setPlayState(MsgVoiceView.STATE_PLAYING);
			}
			stopVoice();
			this.pendingMessage = voiceItem;
			this.playingVoiceView = duration;
			// With no view for the playing item, the anchor list is redrawn instead.
			if (duration == null && this.anchorAdapter != null) {
				this.anchorAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Requires the host activity to be BeautyHunting because of the cast; the title embeds the
	 * anchor list's nickname.
	 */
	final void showRoomTitle() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			String msg = this.anchorList.getNickName();
			((BeautyHunting) activity).showTitle(this.context.getString(R.string.current_chatroom, msg), true, false);
		}
	}

	private void hideRoomTitle() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			((BeautyHunting) activity).showTitle("", false, false);
		}
	}

	/**
	 * Hides the keyboard and moves focus onto the title text, so the message input loses focus.
	 */
	final void focusTitleInput() {
		CommonUtils.hideSoftKeyboard(getActivity());
		if (this.titleText != null) {
			this.titleText.setFocusable(true);
			this.titleText.setFocusableInTouchMode(true);
			this.titleText.requestFocus();
			this.titleText.requestFocusFromTouch();
		}
	}

	final boolean isOwnRoom() {
		// TextUtils.equals is true when both are null, so a null roomId with a null uid also
		// counts as the owner's room.
		return TextUtils.equals(this.roomId, IdentityManager.getInstance((Context) getActivity()).getUid());
	}

	final void stopVoice() {
		if (this.playingVoiceView != null) {
			this.playingVoiceView.setPlayState(MsgVoiceView.STATE_PAUSE);
			this.playingVoiceView = null;
		}
	}

	/**
	 * Resets the playing view, then stops and resets the shared AudioPlayer; pendingMessage is
	 * left as it is.
	 */
	final void stopAllVoice() {
		stopVoice();
		AudioPlayer.getInstance().stop();
		AudioPlayer.getInstance().reset();
	}

	static void unmarkDebounced(ShowRoomFragment fragment, String uid) {
		fragment.debouncedIds.remove(uid);
	}

	static void showAnchorMenu(ShowRoomFragment fragment, boolean show) {
		fragment.refreshNumberPicker(show);
	}

	private void addDebouncedId(String uidStr) {
		this.debouncedIds.add(uidStr);
	}

	/**
	 * Builds the anchor menu dialog on first use, only when a host activity exists, and reuses it
	 * after that. Its width is the screen width minus twice the item padding, e.g. 1080 - 2 × 24 =
	 * 1032 px. It is not cancelable, so only its buttons close it. When shown in the owner's room,
	 * the debounce button label follows debouncedIds after adding the peer if the message is
	 * already marked debounced.
	 */
	private void refreshNumberPicker(boolean show) {
		FragmentActivity host = getActivity();
		if (this.anchorMenuDialog == null && host != null) {
			this.anchorMenuDialog = new Dialog(host, R.style.Dialog);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_anchor_menu, null, false);
			rootView.findViewById(R.id.anchor_menu_to_homepage).setOnClickListener(this);
			rootView.findViewById(R.id.anchor_menu_cancel).setOnClickListener(this);
			rootView.findViewById(R.id.anchor_menu_reply_to).setOnClickListener(this);
			this.debounceButton = (Button) rootView.findViewById(R.id.anchor_menu_debouce_action);
			this.debounceButton.setOnClickListener(this);
			this.anchorMenuTitle = (TextView) rootView.findViewById(R.id.anchor_menu_title);
			this.anchorMenuDialog.setContentView(rootView);
			this.anchorMenuDialog.setCancelable(false);
			WindowManager.LayoutParams lp = this.anchorMenuDialog.getWindow().getAttributes();
			lp.width = DeviceInfo.getScreenWidth(this.context) - (this.context.getResources().getDimensionPixelSize(R.dimen.like_item_padding) * 2);
			lp.gravity = Gravity.CENTER;
			this.anchorMenuDialog.getWindow().setAttributes(lp);
		}
		if (this.anchorMenuDialog != null) {
			if (show) {
				if (isOwnRoom()) {
					this.debounceButton.setVisibility(View.VISIBLE);
					// selectedAnchorMsg must be set before showing; this line dereferences it.
					if (this.selectedAnchorMsg.isDebounced()) {
						addDebouncedId(this.selectedAnchorMsg.getPeerUid());
					}
					String name = this.selectedAnchorMsg.getPeerUid();
					if (this.debouncedIds.contains(name)) {
						this.debounceButton.setText(this.context.getResources().getString(R.string.chat_room_dedouce_cancel));
					} else {
						this.debounceButton.setText(this.context.getResources().getString(R.string.chat_room_dedouce));
					}
				} else {
					this.debounceButton.setVisibility(View.GONE);
				}
				if (!this.anchorMenuDialog.isShowing()) {
					this.anchorMenuDialog.show();
				}
			} else {
				this.anchorMenuDialog.dismiss();
			}
		}
	}

	/**
	 * Clears every input panel, then shows buttons 2 and 4 in the owner's room or buttons 0 and 1
	 * otherwise.
	 */
	private void updateEmotionInput(boolean isOwn) {
		if (this.emotionInput != null) {
			this.emotionInput.hideAllViews();
			if (isOwn) {
				this.emotionInput.setButtonVisibility(2, View.VISIBLE);
				this.emotionInput.setButtonVisibility(4, View.VISIBLE);
				return;
			}
			this.emotionInput.setButtonVisibility(0, View.VISIBLE);
			this.emotionInput.setButtonVisibility(1, View.VISIBLE);
		}
	}

	/**
	 * Scales between 0.6 and 1.0 and fades between 0.3 and 1.0 over 200 ms about the screen
	 * centre; when hiding, visibility is set to GONE before the animation starts.
	 */
	final void animatePhotoPager(boolean isShow) {
		if (this.fullPhotoPager != null) {
			this.fullPhotoPager.clearAnimation();
			AnimationSet set = new AnimationSet(false);
			Animation scaleAni;
			Animation alphaAni;
			if (isShow) {
				this.fullPhotoPager.setVisibility(View.VISIBLE);
				scaleAni = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, (float) this.pivotX, (float) this.pivotY);
				alphaAni = new AlphaAnimation(0.3f, 1.0f);
				set.addAnimation(scaleAni);
				set.addAnimation(alphaAni);
				set.setDuration(200);
				this.fullPhotoPager.startAnimation(set);
				return;
			}
			this.fullPhotoPager.setVisibility(View.GONE);
			scaleAni = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, (float) this.pivotX, (float) this.pivotY);
			alphaAni = new AlphaAnimation(1.0f, 0.3f);
			set.addAnimation(scaleAni);
			set.addAnimation(alphaAni);
			set.setDuration(200);
			this.fullPhotoPager.startAnimation(set);
		}
	}

	// Called when voice playback ends: moves on to the next voice message if auto-play is still on.
	static void playNextVoice(ShowRoomFragment fragment) {
		// pendingMessage is cleared before calling playVoice, which sets it again only if the next
		// item starts; after onStop (visible2 false) the chain ends.
		fragment.stopVoice();
		if (fragment.pendingMessage != null) {
			ChatMessageItem next;
			if (fragment.visible2) {
				next = fragment.anchorList.findNotInstalledItem(fragment.getActivity(), fragment.pendingMessage);
			} else {
				next = null;
			}
			fragment.pendingMessage = null;
			if (next != null) {
				fragment.playVoice(next, null);
			}
		}
	}

	@Override
	public final void onTabSelected() {
		if (this.anchorMenuDialog == null || !this.anchorMenuDialog.isShowing()) {
			if (this.fullPhotoPager.getVisibility() == View.VISIBLE) {
				animatePhotoPager(false);
			} else if (this.emotionInput.isPanelShowing()) {
				this.emotionInput.showEmotionPanel(false);
			} else {
				AppStateManager.getInstance().setCachedText(null);
				AppStateManager.getInstance().setCachedValue(this.roomId);
				hideRoomTitle();
				focusTitleInput();
				this.firstLoad = true;
				super.onTabSelected();
			}
		} else {
			refreshNumberPicker(false);
		}
	}

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_SHOW_ROOM;
	}

	@Override
	public final void refreshData() {
		int i;
		View child;
		if (this.anchorListView != null) {
			for (i = 0; i < this.anchorListView.getChildCount(); i++) {
				child = this.anchorListView.getChildAt(i);
				if (child instanceof MsgBubble) {
					((MsgBubble) child).getBubbleImage().setImageBitmap(null);
				}
			}
		}
		if (this.chatListView != null) {
			for (i = 0; i < this.chatListView.getChildCount(); i++) {
				child = this.chatListView.getChildAt(i);
				if (child != null) {
					Object t = child.getTag();
					if (t instanceof ChatViewHolder) {
						ChatViewHolder holder = (ChatViewHolder) t;
						if (holder.avatarView != null) {
							holder.avatarView.setImageBitmap(null);
						}
					}
				}
			}
		}
	}

	public final void showSpecialToast() {
		this.specialToast.setVisibility(View.VISIBLE);
		// HideAnimationTask runs 2 seconds after the toast view is made visible.
		this.handler.postDelayed(new HideAnimationTask(this), 2000L);
	}

	@Override
	protected final void reloadIfNeeded() {
		ModelMsgCenter.getInstance().sendNow(this.context, this.itemModel);
		// The non-short-circuit | sends both models even when the first call returns true; the
		// loading view shows only if either send reports true and showLoading is set.
		setLoadingVisible((ModelMsgCenter.getInstance().sendNow(this.context, this.anchorList) | ModelMsgCenter.getInstance().sendNow(this.context, this.dataModel)) && this.showLoading);
	}

	@Override
	public final void onLoadDone() {
		setLoadingMore(false);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			if (this.rootContainer == null) {
				this.rootContainer = (ViewGroup) inflater.inflate(R.layout.show_room_fragment, null, false);
				this.titleText = (TextView) this.rootContainer.findViewById(R.id.title_text);
				if (this.titleFormatted) {
					this.titleText.setText(this.context.getResources().getString(R.string.showroom, new Object[] { this.roomName }));
				} else {
					this.titleText.setText(this.roomName);
				}
				ImageButton backBtn = (ImageButton) this.rootContainer.findViewById(R.id.title_button_left);
				backBtn.setImageResource(R.drawable.back_btn_selector);
				backBtn.setOnClickListener(this);
				ImageButton debugBtn = (ImageButton) this.rootContainer.findViewById(R.id.title_button_right);
				debugBtn.setImageResource(R.drawable.profile_btn_selector);
				debugBtn.setOnClickListener(this);
				this.specialToast = (TextView) this.rootContainer.findViewById(R.id.specail_toast);
				View emptyView = this.rootContainer.findViewById(R.id.empty_text);
				this.anchorArea = (ViewGroup) this.rootContainer.findViewById(R.id.anchor_area);
				this.anchorArea.setBackgroundResource(R.drawable.bd_show_bg);
				this.anchorListView = (ListView) this.rootContainer.findViewById(R.id.anchor_broadcast);
				this.anchorListView.setAdapter(this.anchorAdapter);
				this.anchorListView.setOnScrollListener(this.anchorScrollListener);
				this.chatListView = (ListView) this.rootContainer.findViewById(R.id.chat_list);
				this.chatListView.setAdapter(this.chatAdapter);
				this.chatListView.setOnScrollListener(this.chatScrollListener);
				this.chatListView.setEmptyView(emptyView);
				this.rootContainer.findViewById(R.id.touch_detector).setOnTouchListener(new HideKeyboardTouchListener(this));
				this.loadingProgress = (ProgressBar) this.rootContainer.findViewById(R.id.loading_chat_list);
				this.chatContainer = (ChatContainer) this.rootContainer.findViewById(R.id.chat_container);
				this.chatContainer.setKeyboardListener(new KeyboardStateListener(this));
				this.emotionInput = (EmotionInput) this.rootContainer.findViewById(R.id.emotion_input);
				// Owner shows buttons 2 and 4, a visitor buttons 0 and 1.
				if (isOwnRoom()) {
					this.emotionInput.setButtonVisibility(2, View.VISIBLE);
					this.emotionInput.setButtonVisibility(4, View.VISIBLE);
				} else {
					this.emotionInput.setButtonVisibility(0, View.VISIBLE);
					this.emotionInput.setButtonVisibility(1, View.VISIBLE);
					// Visitors send no photos or voice, so the more button stays hidden.
					this.emotionInput.setButtonVisibility(4, View.GONE);
				}
				this.emotionInput.setButtonListener(5, new ModeToggleClickListener(this));
				this.emotionInput.setButtonListener(9, new ActivityBackClickListener(this));
				this.emotionInput.setButtonListener(10, new ActivityOpenClickListener(this));
				this.emotionInput.setVoiceListener(new RecordCallback(this));
				this.giftAnimLayout = (RelativeLayout) this.rootContainer.findViewById(R.id.rl_show_giftanim);
				this.giftAnimImage = (ImageView) this.rootContainer.findViewById(R.id.iv_show_giftanim);
				this.giftSenderText = (TextView) this.rootContainer.findViewById(R.id.tv_show_sender);
				// The anchor area takes half the screen height left after 100 dp, e.g. 1920 px at
				// density 3 gives (1920 - 300) / 2 = 810 px.
				int halfHeight = (CommonUtils.getScreenHeight(this.context) - CommonUtils.dpToPx(this.context, 100.0f)) / 2;
				this.anchorArea.getLayoutParams().height = halfHeight;
				this.fullPhotoPager = (ViewPager) this.rootContainer.findViewById(R.id.full_photo_pager);
				this.fullPhotoPager.setAdapter(this.photoPagerAdapter);
				this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
			} else {
				updateEmotionInput(isOwnRoom());
			}
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Models are created only once, so a later onCreate keeps the loaded data; pivots are the
		// screen centre.
		if (this.dataModel == null) {
			this.dataModel = new ChatRoomModel(this.context, this.handler, false);
			this.anchorList = new ChatRoomListModel(this.context, this.handler);
			((ChatRoomModel) this.dataModel).setRoomId(this.roomId);
			this.anchorList.setKeyword(this.roomId);
			this.pivotX = CommonUtils.getScreenWidth(this.context) / 2;
			this.pivotY = CommonUtils.getScreenHeight(this.context) / 2;
		}
		// The enter request goes only to another user's non-empty room that matches neither cached
		// value; roomId is then cached as text, so a repeat onCreate for the same room sends no
		// second request.
		if (!isOwnRoom() && !TextUtils.isEmpty(this.roomId) && !TextUtils.equals(this.roomId, AppStateManager.getInstance().getCachedValue()) && !TextUtils.equals(this.roomId, AppStateManager.getInstance().getCachedText())) {
			AppStateManager.getInstance().setCachedText(this.roomId);
			ApiRequests.enterOrLeaveRoom(this.context, this.roomId, false);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		AppStateManager.getInstance();
		// Registered here and removed in onStop, so updates reach the page only between the two.
		AppStateManager.addListener(1, this.msgListener);
		ConnectivityMonitor.getInstance(this.context).addListener(this.networkListener);
	}

	@Override
	public final void onResultEvent(RequestResult requestEvent) {
		super.onResultEvent(requestEvent);
		// A finished upload marks its reply item with status 2, the value updateResendState and
		// bindBubbleImageClick check.
		if (requestEvent.value instanceof UploadModel) {
			ChatMessageItem pic = ((UploadModel) requestEvent.value).getReplyItem();
			if (pic != null) {
				pic.setStatus(2);
			}
		} else {
			Object item = requestEvent.value;
		}
	}

	public final void sendReply(String attachPath, long aLength, int msgType) {
		sendMessage(msgType, attachPath, aLength);
	}

	public final void setRoom(String roomId, String roomName, boolean showTags) {
		super.setTargetId(roomId);
		// Marked peers belong to one room and are dropped only when the room id changes.
		if (!TextUtils.equals(roomId, this.roomId)) {
			this.debouncedIds.clear();
		}
		this.visible2 = true;
		this.roomId = roomId;
		this.roomName = roomName;
		this.titleFormatted = showTags;
		// The owner's own room always uses the formatted title, though titleFormatted keeps the
		// argument as given.
		if (isOwnRoom()) {
			showTags = true;
		}
		if (this.titleText != null) {
			if (showTags) {
				this.titleText.setText(this.context.getResources().getString(R.string.showroom, new Object[] { this.roomName }));
			} else {
				this.titleText.setText(this.roomName);
			}
		}
		if (this.dataModel != null) {
			// Each model is re-keyed, and its list redrawn, only when its setter returns true;
			// setKeyword's result also sets firstLoad so the next anchor refresh restarts the
			// auto-play search.
			if (((ChatRoomModel) this.dataModel).setRoomId(this.roomId)) {
				this.chatAdapter.notifyDataSetChanged();
			}
			this.firstLoad |= this.anchorList.setKeyword(this.roomId);
			if (this.firstLoad) {
				this.anchorAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void setLoadingMore(boolean isVisible) {
		// Hiding is unconditional; showing happens only while dataModel is still pending in
		// ModelMsgCenter.
		if (!isVisible) {
			this.loadingProgress.setVisibility(View.GONE);
		} else if (isVisible && ModelMsgCenter.getInstance().isPending((ModelTask) this.dataModel)) {
			this.loadingProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onLoaded(boolean success, Object obj) {
		// Loads are told apart by model identity; each list is redrawn and positioned at
		// getLastItemSize, and the anchor load also switches the title on online state.
		if (obj == this.dataModel) {
			this.chatAdapter.notifyDataSetChanged();
			this.chatListView.setSelection(this.dataModel.getLastItemSize());
		} else if (obj == this.anchorList) {
			this.anchorAdapter.notifyDataSetChanged();
			this.anchorListView.setSelection(this.anchorList.getLastItemSize());
			if (this.anchorList.isOnline()) {
				this.titleText.setText(this.context.getResources().getString(R.string.showroom, new Object[] { this.roomName }));
			} else {
				this.titleText.setText(this.roomName);
			}
		}
		setLoadingMore(false);
	}

	@Override
	public final boolean isSilent() {
		// Always shows the special toast and reports true.
		showSpecialToast();
		return true;
	}

	@Override
	public final void onClose() {
		if (this.emotionInput != null) {
			this.emotionInput.showGiftPanel(false);
		}
	}

	@Override
	public final void onItemChanged(Object request) {
		// A finished LmidModel clears the input and the mention.
		if (request instanceof LmidModel) {
			this.emotionInput.getContentInput().setText(null);
			this.emotionInput.clearMessage();
			LmidModel msg = (LmidModel) request;
			if (isOwnRoom()) {
				int state = msg.getState();
				// States 3 and 4 carry a local file named by getMid: 3 uploads a photo reply and 4
				// a voice with getRank as its duration. markDone runs first, so a repeat notice
				// for the same task does not upload again; a missing file uploads nothing.
				if (state == 3 || state == 4) {
					String taskId = msg.getMid();
					if (CommonUtils.fileExists(taskId) && !msg.isDone()) {
						msg.markDone();
						UploadModel model = new UploadModel(this.context, this.handler);
						if (state == 3) {
							model.preparePicReply(msg.getElectionInfo());
						} else if (state == 4) {
							int duration = msg.getRank();
							model.prepareVoice(new File(taskId), duration, msg.getNickname());
						}
						ModelMsgCenter.getInstance().sendModel(this.context, model);
					}
				} else {
					// Other states in the owner's room refresh the anchor list at once instead of
					// waiting for the timer.
					this.handler.removeCallbacks(this.anchorRefreshTask);
					ModelMsgCenter.getInstance().sendNow(this.context, this.anchorList);
				}
			} else {
				// A visitor's sent message refreshes the chat list at once.
				this.handler.removeCallbacks(this.chatRefreshTask);
				ModelMsgCenter.getInstance().sendNow(this.context, this.dataModel);
			}
		} else if (request instanceof UploadModel) {
			this.handler.removeCallbacks(this.anchorRefreshTask);
			ModelMsgCenter.getInstance().sendNow(this.context, this.anchorList);
		} else if (request instanceof GiftModel) {
			super.onItemChanged(request);
		}
	}

	@Override
	public final void onRefreshed(Object request) {
		if (request == this.dataModel) {
			this.chatAdapter.notifyDataSetChanged();
			if (this.dataModel.getRefreshedCount() > 0) {
				this.chatListView.setSelection(this.dataModel.getCount() - 1);
			}
			this.handler.removeCallbacks(this.chatRefreshTask);
			this.handler.postDelayed(this.chatRefreshTask, ((ChatRoomModel) this.dataModel).getRefreshInterval());
			// Only the first gift item is animated; "diamond" matches ignoring case and the other
			// types match exactly.
			if (((ChatRoomModel) this.dataModel).getGiftNum().intValue() > 0) {
				JSONChatRoomListItem firstGiftChatRoomListItem = ((ChatRoomModel) this.dataModel).getFirstGiftItem();
				if (firstGiftChatRoomListItem != null) {
					firstGiftChatRoomListItem.getSenderName();
					int num = firstGiftChatRoomListItem.getGiftNum();
					String giftType = firstGiftChatRoomListItem.getGiftType();
					if (this.giftAnimImage != null && giftType != null && num > 0) {
						this.giftAnimImage.clearAnimation();
						if (giftType.equalsIgnoreCase("diamond")) {
							this.giftAnimImage.setImageResource(R.drawable.chatroom_show_diamond_anim);
						} else if ("necklace".equals(giftType)) {
							this.giftAnimImage.setImageResource(R.drawable.icon_anim_necklace);
						} else if ("car".equals(giftType)) {
							this.giftAnimImage.setImageResource(R.drawable.icon_anim_limousine);
						} else if ("house".equals(giftType)) {
							this.giftAnimImage.setImageResource(R.drawable.icon_anim_villa);
						} else if ("crown".equals(giftType)) {
							this.giftAnimImage.setImageResource(R.drawable.icon_anim_crown);
						} else {
							// An unknown gift type hides loading and returns, skipping the
							// animation.
							setLoadingVisible(false);
							return;
						}
						this.giftAnimLayout.setVisibility(View.VISIBLE);
						// The count is padded with spaces, e.g. 3 becomes " 3  ".
						String giftNumStr = String.format(" %d  ", new Object[] { Integer.valueOf(num) });
						this.giftSenderText.setText("" + giftNumStr);
						this.giftAnimImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.chatroom_show_gift));
						// HideLoadingTask runs 4 seconds after the gift animation starts.
						this.handler.postDelayed(new HideLoadingTask(this), 4000L);
					}
				}
			}
		} else if (request == this.anchorList) {
			int refreshed = this.anchorList.getRefreshedCount();
			if (refreshed > 0) {
				this.anchorAdapter.notifyDataSetChanged();
				// Jumps to the newest item in the owner's room, or elsewhere only when the player
				// has no source.
				if (isOwnRoom() || !AudioPlayer.getInstance().hasSource()) {
					this.anchorListView.setSelection(this.anchorList.getCount() - 1);
				}
			}
			this.handler.removeCallbacks(this.anchorRefreshTask);
			this.handler.postDelayed(this.anchorRefreshTask, this.anchorList.getRefreshIntervalMs());
			if (this.anchorList.isOnline()) {
				this.titleText.setText(this.context.getResources().getString(R.string.showroom, new Object[] { this.roomName }));
			} else {
				this.titleText.setText(this.roomName);
			}
			ChatMessageItem item = null;
			// On first load the search for unplayed voice starts from the top; otherwise, with
			// nothing playing and new items, it starts after the last old item at count -
			// refreshed - 1, e.g. 12 items with 2 new start from index 9.
			if (this.firstLoad) {
				this.firstLoad = false;
				item = this.anchorList.findNotInstalledItem(this.context, null);
			} else if (!AudioPlayer.getInstance().hasSource() && refreshed > 0) {
				item = this.anchorList.findNotInstalledItem(this.context, (ChatMessageItem) this.anchorList.getItem((this.anchorList.getCount() - refreshed) - 1));
			}
			// Auto-play runs only for visitors while visible2 is true.
			if (item != null && this.visible2 && !isOwnRoom()) {
				playVoice(item, null);
			}
		}
		setLoadingVisible(false);
	}

	@Override
	public final void onErrorResult(Object errResult) {
		super.onErrorResult(errResult);
		// A failed refresh retries at three times the normal interval, e.g. 5000 ms becomes 15000
		// ms.
		if (errResult == this.dataModel) {
			this.handler.removeCallbacks(this.chatRefreshTask);
			this.handler.postDelayed(this.chatRefreshTask, ((ChatRoomModel) this.dataModel).getRefreshInterval() * 3);
		} else if (errResult == this.anchorList) {
			this.handler.removeCallbacks(this.anchorRefreshTask);
			this.handler.postDelayed(this.anchorRefreshTask, this.anchorList.getRefreshIntervalMs() * 3);
			// After an anchor failure, item states are re-checked and the list redrawn only if
			// refreshItemStates returns true.
			if (this.anchorList.refreshItemStates()) {
				this.anchorAdapter.notifyDataSetChanged();
			}
		} else if ((errResult instanceof NullPointerException) && this.anchorList.refreshItemStates()) {
			this.anchorAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onHide() {
		// Clears the activity title before super hides the page.
		hideRoomTitle();
		super.onHide();
	}

	@Override
	public final void onResume() {
		// Restarts both refresh timers; removing first keeps a single pending copy of each.
		super.onResume();
		if (this.anchorList != null) {
			this.handler.removeCallbacks(this.anchorRefreshTask);
			this.handler.postDelayed(this.anchorRefreshTask, this.anchorList.getRefreshIntervalMs());
		}
		if (this.dataModel != null) {
			this.handler.removeCallbacks(this.chatRefreshTask);
			this.handler.postDelayed(this.chatRefreshTask, ((ChatRoomModel) this.dataModel).getRefreshInterval());
		}
	}

	@Override
	public final void onClick(View view) {
		// Handles the title buttons and the anchor menu buttons; every menu action except the
		// debounce button without a selected message closes the dialog.
		switch (view.getId()) {
		// The back button takes the same path as tab selection.
		case R.id.title_button_left:
			onTabSelected();
			return;
		// Dispatches action 102 with the room id, after moving focus off the input and showing the
		// room title.
		case R.id.title_button_right:
			focusTitleInput();
			this.actionDispatcher.onAction(102, BeautyHunting.PAGE_SHOW_ROOM, null, this.roomId);
			showRoomTitle();
			return;
		case R.id.anchor_menu_to_homepage:
			// Same action 102 with the selected peer's uid; this branch leaves selectedAnchorMsg
			// set.
			if (this.selectedAnchorMsg != null && this.actionDispatcher != null) {
				focusTitleInput();
				showRoomTitle();
				this.actionDispatcher.onAction(102, BeautyHunting.PAGE_SHOW_ROOM, null, this.selectedAnchorMsg.getPeerUid());
			}
			refreshNumberPicker(false);
			return;
		case R.id.anchor_menu_cancel:
			refreshNumberPicker(false);
			this.selectedAnchorMsg = null;
			return;
		case R.id.anchor_menu_reply_to:
			if (this.selectedAnchorMsg != null) {
				// Resets the input buttons, then places a mention of the selected peer in the
				// input.
				updateEmotionInput(isOwnRoom());
				this.emotionInput.setMessage(getActivity(), new MentionText(this.selectedAnchorMsg.getPeerUid(), this.selectedAnchorMsg.getPeerName()));
				this.selectedAnchorMsg = null;
			}
			refreshNumberPicker(false);
			return;
		case R.id.anchor_menu_debouce_action:
			if (this.selectedAnchorMsg != null) {
				ChatMessageItem cancelPeer = this.selectedAnchorMsg;
				// Requests the opposite of the message's current state; the callback receives that
				// new state and the message.
				boolean on = !cancelPeer.isDebounced();
				ApiRequests.setFollow(this.context, cancelPeer.getPeerUid(), on, new AnchorDeduceCallback(this, on, cancelPeer));
				this.selectedAnchorMsg = null;
				refreshNumberPicker(false);
				return;
			}
			return;
		default:
			return;
		}
	}

	@Override
	public final void onDestroyView() {
		// Timers are cancelled first so no refresh runs against the destroyed views; the input is
		// cleared and audio stopped.
		this.handler.removeCallbacks(this.anchorRefreshTask);
		this.handler.removeCallbacks(this.chatRefreshTask);
		this.emotionInput.clearMessage();
		this.emotionInput.getContentInput().setText(null);
		stopAllVoice();
		super.onDestroyView();
	}

	@Override
	public final void onStop() {
		// Clearing visible2 stops auto-play chaining; the listeners added in onStart are removed
		// here.
		this.visible2 = false;
		stopAllVoice();
		ConnectivityMonitor.getInstance(this.context).removeListener(this.networkListener);
		AppStateManager.getInstance();
		AppStateManager.removeListener(1, this.msgListener);
		super.onStop();
	}
}
