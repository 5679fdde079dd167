/*
 * Fragment for one live show room: it plays the room's video stream in a view borrowed from the
 * hosting activity, above a polled chat list with a message box, gifts and an anchor menu for
 * clickable user names. onCreate resets the play flags, builds the chat model, registers login and
 * connectivity listeners and starts the stream lookup; onCreateView inflates and wires the layout
 * only once and reuses it afterwards. Chat data arrives through model callbacks, and each refresh
 * or error reschedules refreshRunnable on the shared handler, which onResume restarts and
 * onDestroyView cancels. videoState and playState gate playback across room switches, resume and
 * leaving through onTabSelected.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.media.VideoLibChecker;
import com.baidu.beautyhunting.model.ChatMessageItem;
import com.baidu.beautyhunting.model.ChatRoomModel;
import com.baidu.beautyhunting.model.GiftModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.ModelTask;
import com.baidu.beautyhunting.model.UploadModel;
import com.baidu.beautyhunting.model.json.JSONChatRoomListItem;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.widget.ChatContainer;
import com.baidu.beautyhunting.widget.EmotionInput;
import com.baidu.beautyhunting.widget.MentionText;
import com.baidu.cyberplayer.core.BVideoView;

public class ShowRoomFragment2 extends GiftDialogFragment implements View.OnClickListener {
    public static final String TAG = ShowRoomFragment2.class.getSimpleName();
    /**
     * Room id that is also compared with user ids: it equals the logged-in uid in the user's own
     * room (isSelfRoom) and the sender uid of the room owner's messages (addUserSpan).
     */
    String roomId;
    private ListView chatList;
    private Dialog anchorMenuDialog;
    private ViewGroup anchorArea;
    /**
     * Message whose user the anchor menu acts on; cancel and reply clear it, while the homepage
     * action leaves it set.
     */
    ChatMessageItem anchorItem;

    private ProgressBar chatListLoading;
    EmotionInput emotionInput;
    private ChatContainer chatContainer;
    private String roomName;
    boolean isShowRoom;

    int themeColor;
    BVideoView videoView;
    /**
     * Reset to 0 by onCreate, a room switch and onTabSelected; onResume turns 1 into 2 and fetches
     * the stream again.
     */
    int playState = 0;
    /**
     * Set only when onTabSelected stops a video that was playing; onCreate clears it.
     */
    boolean pausedByUser = false;
    /**
     * 0 lets startPlayVideo run and keeps the video view visible; onDetach turns 0 into 1 and
     * onTabSelected sets 2, both of which hide the view on the next state change.
     */
    int videoState = 2;
    
    private ChatAdapter chatAdapter = new ChatAdapter(this, (byte) 0);
    private TextView titleText;
    ImageView videoLoadingView;
    
    VideoPlayerListener videoListener = new VideoPlayerListener(this, (byte) 0);
    private Button videoRetryButton;
    private ConnectivityListener networkListener = new NetworkStateListener2(this);
    private LoadMoreScrollListener4 scrollListener2 = new LoadMoreScrollListener4(this, new LoadMoreCallback(this));
    private ChangeListener loginReceiver = new DelayedRefreshCallback(this);
    /**
     * Chat poll task; each place that schedules it removes it first, so these paths never leave
     * two copies pending on handler.
     */
    Runnable refreshRunnable = new PollRunnable(this);
    Handler uiHandler = new PlayerHandler(this);
    private TextView onlineCountText;
    RelativeLayout giftAnimLayout;
    ImageView giftAnimView;
    private TextView giftSenderText;
    TextView anchorMenuTitle;
    TextView specialToast;

    public ShowRoomFragment2() {
        themeColor = Color.rgb(0x8d, 0xa2, 0xff);
    }

    // Makes a user name clickable, except when it belongs to the logged-in user.
    final void addUserSpan(ChatMessageItem item, SpannableStringBuilder builder, int start, int end,
            boolean fromSender) {
        // fromSender picks which participant's name is marked, while isAnchor always checks the
        // sender: in room "42", a message from "42" to "7" marked on the receiver gives uid "7"
        // and isAnchor true.
        String uid = fromSender ? item.getSenderUid() : item.getReceiverUid();
        boolean isAnchor = TextUtils.equals(item.getSenderUid(), this.roomId);
        if (!TextUtils.equals(uid, IdentityManager.getInstance(context).getUid())) {
            builder.setSpan(new AnchorClickableSpan(this, item, fromSender, isAnchor), start, end, 34);
        }
    }

    /**
     * Ignored unless the video view exists and videoState is 0. The same videoListener is attached
     * for all six player callbacks before setVideoPath, so prepare, error and info events from
     * this start reach it.
     */
    final void startPlayVideo(String url) {
        if (this.videoView != null && this.videoState == 0) {
            this.videoView.setOnPreparedListener(this.videoListener);
            this.videoView.setOnCompletionListener(this.videoListener);
            this.videoView.setOnErrorListener(this.videoListener);
            this.videoView.setOnInfoListener(this.videoListener);
            this.videoView.setOnPlayingBufferCacheListener(this.videoListener);
            this.videoView.setOnSeekCompleteListener(this.videoListener);
            this.videoView.setVideoPath(url);
            this.videoView.start();
        }
    }

    /**
     * Puts the room name into the activity's title bar; used right after opening another page from
     * here, and skipped when no activity is attached.
     */
    private void showChatroomTitle() {
        BeautyHunting hunting = (BeautyHunting) getActivity();
        if (hunting != null) {
            hunting.showTitle(context.getString(R.string.current_chatroom, this.roomName), true, true);
        } 
    }
    
    final void updateTitle() {
        if (this.isShowRoom) {
            this.titleText.setText(context.getResources().getString(R.string.showroom, this.roomName));
        } else {
            this.titleText.setText(this.roomName);
        }
    }

    /**
     * Besides hiding the keyboard, makes the title focusable and gives it focus, so the message
     * box no longer holds focus when another page opens.
     */
    private void hideKeyboardAndFocusTitle() {
        Activity activity = getActivity();
        CommonUtils.hideSoftKeyboard(activity);
        if (this.titleText != null) {
            this.titleText.setFocusable(true);
            this.titleText.setFocusableInTouchMode(true);
            this.titleText.requestFocus();
            this.titleText.requestFocusFromTouch();
        }
    }

    /**
     * Shows the waiting state (2) first, then asks the server for the room's display URL;
     * PlaybackCallback receives the answer.
     */
    final void loadShowRoom() {
        changeVideoContainerState(2);
        ApiRequests.fetchDisplayUrl(context, roomId, new PlaybackCallback(this));
    }

    /**
     * True when the room id is the logged-in user's uid; callers pass it to
     * setEmotionInputEnabled.
     */
    private boolean isSelfRoom() {
        return TextUtils.equals(roomId, IdentityManager.getInstance(this.getActivity()).getUid());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        
        // rootContainer is kept between calls, so inflation and wiring run only the first time;
        // later calls only reset the message box.
        if (this.rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(R.layout.show_room_fragment, null, false);

            titleText = (TextView) rootContainer.findViewById(R.id.title_text);
            updateTitle();

            ImageButton leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
            leftButton.setImageResource(R.drawable.back_btn_selector);
            leftButton.setOnClickListener(this);

            ImageButton rightButton = (ImageButton) rootContainer.findViewById(R.id.title_button_right);
            rightButton.setImageResource(R.drawable.profile_btn_selector);
            rightButton.setOnClickListener(this);

            specialToast = (TextView) rootContainer.findViewById(R.id.specail_toast);
            videoLoadingView = (ImageView) rootContainer.findViewById(R.id.video_loading);
            onlineCountText = (TextView) rootContainer.findViewById(R.id.online_count);
            videoRetryButton = (Button) rootContainer.findViewById(R.id.video_retry_button);
            videoRetryButton.setOnClickListener(new PlayClickListener(this));

            View emptyView = rootContainer.findViewById(R.id.empty_text);

            View anchorBroadcast = rootContainer.findViewById(R.id.anchor_broadcast);

            anchorBroadcast.setVisibility(View.GONE);
            anchorArea = (ViewGroup) rootContainer.findViewById(R.id.anchor_area);

            chatList = (ListView) rootContainer.findViewById(R.id.chat_list);
            chatList.setAdapter(this.chatAdapter);
            
            chatList.setOnScrollListener(this.scrollListener2);
            chatList.setEmptyView(emptyView);
            rootContainer.findViewById(R.id.touch_detector).setOnTouchListener(new RoomTouchListener(this));
            
            this.chatListLoading = (ProgressBar) rootContainer.findViewById(R.id.loading_chat_list);

            this.chatContainer = (ChatContainer) rootContainer.findViewById(R.id.chat_container);
            // The container reports keyboard show and hide; EmotionInputListener then toggles
            // emotionInput after a short delay, and its runnables tolerate emotionInput still
            // being null.
            this.chatContainer.setKeyboardListener(new EmotionInputListener(this));
            emotionInput = (EmotionInput) rootContainer.findViewById(R.id.emotion_input);

            setEmotionInputEnabled(isSelfRoom());

            // Button index 5 of the input is the send action, handled by EmotionSendClickListener.
            emotionInput.setButtonListener(5, new EmotionSendClickListener(this));

            // The gift panel uses the gift model and item click listener inherited from
            // GiftDialogFragment.
            this.emotionInput.setGiftAdapter(this.giftModel, this.itemClickListener);

            this.giftAnimLayout = (RelativeLayout) rootContainer.findViewById(R.id.rl_show_giftanim);
            this.giftAnimView = (ImageView) rootContainer.findViewById(R.id.iv_show_giftanim);
            this.giftSenderText = (TextView) rootContainer.findViewById(R.id.tv_show_sender);
            
            // The anchor area gets half the screen height minus 50 dp: a 1920 px screen where 50
            // dp is 150 px gives 810 px.
            int videoHeight = CommonUtils.getScreenHeight(context) / 2 - CommonUtils.dpToPx(context, 50.0F);
            this.anchorArea.getLayoutParams().height = videoHeight;
            
            // Starts in the waiting state; the retry button now exists, so this call also sets the
            // background and loading controls that the calls made from onCreate skipped.
            changeVideoContainerState(2);
        } else {
            setEmotionInputEnabled(isSelfRoom());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResultEvent(RequestResult result) {
        super.onResultEvent(result);
        // Upload results mark their reply item with status 2; other result types get only the base
        // class handling above.
        if (result.value instanceof UploadModel) {
            ChatMessageItem replyItem = ((UploadModel) result.value).getReplyItem();
            if (replyItem != null) {
                replyItem.setStatus(2);
            }
        } else {
            Object other = result.value;
        }
    }

    /**
     * Points the fragment at another room. The old stream is stopped only when a different,
     * non-empty room id was set before: switching from "a" to "b" stops playback, while the first
     * call or setting "a" again keeps it.
     */
    public final void setRoom(String roomId2, String roomName2, boolean isShowRoom2) {
        super.setTargetId(roomId2);
        changeVideoContainerState(2);
        if (!TextUtils.isEmpty(this.roomId) && !TextUtils.equals(this.roomId, roomId2)) {
            this.playState = 0;
            if (this.videoView != null) {
                this.videoView.stopPlayback();
            }
        }
        this.roomId = roomId2;
        this.roomName = roomName2;
        this.isShowRoom = isShowRoom2;
        // The title is changed here only if the view exists; otherwise onCreateView applies it
        // later through updateTitle.
        if (this.titleText != null) {
            if (isShowRoom2) {
                this.titleText.setText(context.getResources().getString(R.string.showroom, roomName));
            } else {
                this.titleText.setText(roomName);
            }
        }
        // The list is redrawn only when the chat model reports that its room id actually changed.
        if (this.dataModel != null && ((ChatRoomModel) this.dataModel).setRoomId(this.roomId)) {
            this.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setLoadingMore(boolean val) {
        // Hiding is unconditional; showing also needs the chat model's request to be pending in
        // ModelMsgCenter, so a request that already finished never brings the spinner back.
        if (!val) {
            this.chatListLoading.setVisibility(View.GONE);
        } else if (val && ModelMsgCenter.getInstance().isPending((ModelTask) this.dataModel)) {
            this.chatListLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadDone() {
        setLoadingMore(false);
    }

    @Override
    protected final void reloadIfNeeded() {
        ModelMsgCenter.getInstance().sendNow(context, itemModel);
        ModelMsgCenter.getInstance().sendNow(context, dataModel);
        setLoadingVisible(showLoading);
    }

    @Override
    public final void onLoaded(boolean loadMore, Object result) {
        this.chatAdapter.notifyDataSetChanged();
        this.chatList.setSelection(this.dataModel.getLastItemSize());
        setLoadingMore(false);
    }

    @Override
    public final boolean isSilent() {
        showSpecialToast();
        return true;
    }

    /**
     * The toast becomes visible now and FadeOutRunnable is posted 2000 ms later; each call posts
     * its own runnable.
     */
    public final void showSpecialToast() {
        this.specialToast.setVisibility(View.VISIBLE);
        this.handler.postDelayed(new FadeOutRunnable(this), 2000);
    }

    @Override
    public final void onClose() {
        if (emotionInput != null) {
            emotionInput.showGiftPanel(false);
        }
    }

    @Override
    public final void onRefreshed(Object result) {
        this.chatAdapter.notifyDataSetChanged();

        if (this.dataModel.getRefreshedCount() > 0) {
            this.chatList.setSelection(this.dataModel.getCount() - 1);
        }

        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, ((ChatRoomModel) this.dataModel).getRefreshInterval());
        if (((ChatRoomModel) this.dataModel).getGiftNum().intValue() > 0) {
            JSONChatRoomListItem item = ((ChatRoomModel) this.dataModel).getFirstGiftItem();
            if (item != null) {
                item.getSenderName();
                int num = item.getGiftNum();
                String type = item.getGiftType();
                if (this.giftAnimView != null && type != null && num > 0) {
                    this.giftAnimView.clearAnimation();
                    boolean knownGift = true;
                    // "diamond" matches in any letter case; the other four types must match
                    // exactly, so "Car" gets no animation.
                    if (type.equalsIgnoreCase("diamond")) {
                        this.giftAnimView.setImageResource(R.drawable.chatroom_show_diamond_anim);
                    } else if ("necklace".equals(type)) {
                        this.giftAnimView.setImageResource(R.drawable.icon_anim_necklace);
                    } else if ("car".equals(type)) {
                        this.giftAnimView.setImageResource(R.drawable.icon_anim_limousine);
                    } else if ("house".equals(type)) {
                        this.giftAnimView.setImageResource(R.drawable.icon_anim_villa);
                    } else if ("crown".equals(type)) {
                        this.giftAnimView.setImageResource(R.drawable.icon_anim_crown);
                    } else {
                        knownGift = false;
                    }
                    // unknown gift types get no animation
                    if (knownGift) {
                        this.giftAnimLayout.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        // The sender text shows only the padded count: 3 gifts give " 3  ".
                        sb.append(String.format(" %d  ", new Object[]{Integer.valueOf(num)}));
                        this.giftSenderText.setText(sb.toString());
                        this.giftAnimView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.chatroom_show_gift));
                        // HideAnimationRunnable hides the layout again 4000 ms after the animation
                        // starts.
                        this.handler.postDelayed(new HideAnimationRunnable(this), 4000);
                    }
                }
            }
        }
        String onlineInfo = ((ChatRoomModel) this.dataModel).getOnlineInfo();
        // Empty online info leaves the count view as it was instead of clearing it.
        if (!TextUtils.isEmpty(onlineInfo)) {
            this.onlineCountText.setVisibility(View.VISIBLE);
            this.onlineCountText.setText(onlineInfo);
        }
        setLoadingVisible(false);
    }

    @Override
    public final void onErrorResult(Object result) {
        super.onErrorResult(result);
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, ((ChatRoomModel) this.dataModel).getRefreshInterval() * 3);
    }

    /**
     * Resets the input's panels on every call; the extra setButtonVisibility call for index 1 runs
     * only when val is false, which for callers passing isSelfRoom() means any room except the
     * user's own.
     */
    private void setEmotionInputEnabled(boolean val) {
        if (this.emotionInput != null) {
            this.emotionInput.hideAllViews();
            this.emotionInput.setButtonVisibility(0, 0);
            if (!val) {
                this.emotionInput.setButtonVisibility(1, 0);
            }
        }
    }

    /**
     * The dialog is built once, on the first call made while an activity is attached, and reused
     * afterwards; with no activity and no dialog yet, the call does nothing.
     */
    void showAnchorMenu(boolean show) {
        Activity activity = getActivity();
        if (this.anchorMenuDialog == null && activity != null) {
            this.anchorMenuDialog = new Dialog(activity, R.style.Dialog);
            ViewGroup menu = (ViewGroup) LayoutInflater.from(context).inflate(
                    R.layout.layout_anchor_menu, null, false);

            menu.findViewById(R.id.anchor_menu_to_homepage).setOnClickListener(
                    this);
            menu.findViewById(R.id.anchor_menu_cancel).setOnClickListener(this);
            menu.findViewById(R.id.anchor_menu_reply_to).setOnClickListener(
                    this);
            menu.findViewById(R.id.anchor_menu_debouce_action).setVisibility(
                    android.view.View.GONE);
            this.anchorMenuTitle = (TextView) menu
                    .findViewById(R.id.anchor_menu_title);

            this.anchorMenuDialog.setContentView(menu);
            // Not cancelable, so the back key does not close it; only the menu items and
            // onTabSelected do.
            this.anchorMenuDialog.setCancelable(false);
            WindowManager.LayoutParams params = this.anchorMenuDialog.getWindow()
                    .getAttributes();
            // The width leaves one like_item_padding on each side: a 1080 px screen with 30 px
            // padding gives 1020 px.
            params.width = DeviceInfo.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(
                            R.dimen.like_item_padding) * 2;
            params.gravity = 17;
            this.anchorMenuDialog.getWindow().setAttributes(params);
        }

        if (this.anchorMenuDialog != null) {
            if (show) {
                // Showing is skipped when the dialog is already visible; dismiss is called either
                // way.
                if (!this.anchorMenuDialog.isShowing()) {
                    this.anchorMenuDialog.show();
                }
            } else {
                this.anchorMenuDialog.dismiss();
            }
        }
    }

    @Override
    public final void onItemChanged(Object item) {
        if (item instanceof GiftModel) {
            super.onItemChanged(item);
            this.handler.removeCallbacks(this.refreshRunnable);
        } else {
            this.emotionInput.getContentInput().setText(null);
            this.emotionInput.clearMessage();
            this.handler.removeCallbacks(this.refreshRunnable);
            ModelMsgCenter.getInstance().sendNow(context, this.dataModel);
        }
    }

    @Override
    public final void onStop() {
        Activity activity = getActivity();
        if (activity != null) {
            ((BeautyHunting) activity).showTitle("", false, true);
        }
        super.onStop();
    }
    
    /**
     * Posted rather than run inline, so LoadingAnimRunnable runs on the handler's thread after the
     * current call returns.
     */
    private void postVideoControlsState(final boolean show) {
        handler.post(new LoadingAnimRunnable(this, show));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchor_menu_cancel:
                showAnchorMenu(false);
                anchorItem = null;
                return;
            case R.id.anchor_menu_to_homepage:
                // anchorItem is kept after this action, unlike cancel and reply.
                if (this.anchorItem != null && this.actionDispatcher != null) {
                    hideKeyboardAndFocusTitle();
                    this.actionDispatcher.onAction(102, BeautyHunting.PAGE_SHOW_ROOM, null, this.anchorItem.getPeerUid());
                    showChatroomTitle();
                }
                showAnchorMenu(false);
                return;
            case R.id.anchor_menu_reply_to:
                if (this.anchorItem != null) {
                    // Reply resets the input, fills it with a mention of the chosen user, and then
                    // forgets anchorItem.
                    setEmotionInputEnabled(isSelfRoom());
                    this.emotionInput.setMessage(getActivity(), 
                            new MentionText(this.anchorItem.getPeerUid(), this.anchorItem.getPeerName()));
                    this.anchorItem = null;
                }
                showAnchorMenu(false);
                return;
            case R.id.title_button_left:
                // The left title button takes the same path as tab selection.
                this.onTabSelected();
                return;
            case R.id.title_button_right:
                hideKeyboardAndFocusTitle();
                // Opens the same page type as the anchor menu's homepage item, but for the room id
                // instead of a chat user.
                this.actionDispatcher.onAction(102, BeautyHunting.PAGE_SHOW_ROOM, null, this.roomId);
                showChatroomTitle();
                return;
            default:
                return;
        }
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_SHOW_ROOM;
    }

    /**
     * Does nothing without a video view. The view's visibility follows the videoState field, not
     * the argument. The argument picks the overlay: 0 hides retry, clears the background and posts
     * false; 1 shows retry with the background and posts false; 2 hides retry, shows the
     * background and posts true. Overlay changes need the retry button, so calls made before
     * onCreateView only set the visibility.
     */
    void changeVideoContainerState(final int state) {
        if (videoView != null) {
            if (this.videoState == 0) {
                videoView.setVisibility(android.view.View.VISIBLE);
            } else {
                videoView.setVisibility(android.view.View.GONE);
            }
            new StringBuilder().append("changeVideoContainerState,").append(state).toString();
            switch (state) {
                case 0:
                    if (this.videoRetryButton != null) {
                        this.videoRetryButton.setVisibility(android.view.View.GONE);
                        refreshNumberPicker(false);
                        postVideoControlsState(false);
                    }
                    return;
                case 1:
                    if (this.videoRetryButton != null) {
                        this.videoRetryButton.setVisibility(android.view.View.VISIBLE);
                        refreshNumberPicker(true);
                        postVideoControlsState(false);
                    }
                    return;
                case 2:
                    if (this.videoRetryButton != null) {
                        this.videoRetryButton.setVisibility(android.view.View.GONE);
                        refreshNumberPicker(true);
                        postVideoControlsState(true);
                    }
                    return;
                default:
                    return;
            }
        }
    }
    
    /**
     * Shows the bd_show_bg drawable behind the anchor area when visible is true, and a transparent
     * color otherwise.
     */
    private void refreshNumberPicker(final boolean visible) {
        if (visible) {
            anchorArea.setBackgroundResource(R.drawable.bd_show_bg);
        } else {
            anchorArea.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public final void onDestroyView() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.emotionInput.clearMessage();
        this.emotionInput.getContentInput().setText(null);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        if (this.videoView != null) {
            this.videoView.setVisibility(android.view.View.GONE);
        }
        if (this.videoState == 0) {
            this.videoState = 1;
        }
        ConnectivityMonitor.getInstance(context).removeListener(this.networkListener);
        AppStateManager.getInstance();
        AppStateManager.removeListener(1, this.loginReceiver);
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.dataModel != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
            this.handler.postDelayed(this.refreshRunnable, ((ChatRoomModel) this.dataModel).getRefreshInterval());
        }

        if (this.playState == 1) {
            this.playState = 2;
            loadShowRoom();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.playState = 0;
        this.pausedByUser = false;
        this.videoState = 0;
        if (this.dataModel == null) {
            this.dataModel = new ChatRoomModel(context, this.handler, true);
            ((ChatRoomModel) this.dataModel).setRoomId(this.roomId);
        }
        // The enter request is sent only for a room that is neither the cached value (set when
        // leaving through onTabSelected) nor the cached text (set here): creating for "s" twice
        // calls enterOrLeaveRoom once, and coming back to a room just left does not call it.
        if (!TextUtils.isEmpty(this.roomId) && !TextUtils.equals(this.roomId, AppStateManager.getInstance().getCachedValue())) {
            if (!TextUtils.equals(this.roomId, AppStateManager.getInstance().getCachedText())) {
                AppStateManager.getInstance().setCachedText(this.roomId);
                ApiRequests.enterOrLeaveRoom(context, this.roomId, true);
            }
        }
        
        AppStateManager.getInstance();
        AppStateManager.addListener(1, this.loginReceiver);
        ConnectivityMonitor.getInstance(this.context).addListener(this.networkListener);
        // The video view comes from the activity, which must be a BeautyHunting for these casts to
        // hold.
        this.videoView = ((BeautyHunting) this.getActivity()).getVideoView();
        
        // With the player library ready and a view present, a stream already playing is kept
        // (state 0) and otherwise a new one is requested; a failed check shows the activity's
        // dialog 0.
        if (VideoLibChecker.getInstance().checkVideoLib(new PlayerStateListener(this)) && this.videoView != null) {
            if (!this.videoView.isPlaying()) {
                this.loadShowRoom();
            } else {
                this.changeVideoContainerState(0);
            }
        } else {
            ((BeautyHunting) this.getActivity()).showDialog(0);
        }
        
        // Only a view kept from an earlier creation exists here; it stays invisible until
        // onRefreshed gets online info.
        if (this.onlineCountText != null) {
            this.onlineCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onTabSelected() {
        if (getActivity() != null) {
            if (this.anchorMenuDialog != null && this.anchorMenuDialog.isShowing()) {
                showAnchorMenu(false);
            } else if (emotionInput.isPanelShowing()) {
                emotionInput.showEmotionPanel(false);
            } else {
                // Records this room as left, which makes onCreate skip the enter request when this
                // same room is opened again.
                AppStateManager.getInstance().setCachedText(null);
                AppStateManager.getInstance().setCachedValue(this.roomId);
                this.videoState = 2;
                this.playState = 0;
                // pausedByUser is set only when a video was actually playing.
                if (this.videoView != null && this.videoView.isPlaying()) {
                    this.pausedByUser = true;
                    this.videoView.stopPlayback();
                }
                hideKeyboardAndFocusTitle();
                super.onTabSelected();
            }
        }
    }

	@Override
	public void refreshData() {
		if (chatList != null) {
			int count = chatList.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = chatList.getChildAt(i);
				if (view != null) {
					Object obj = view.getTag();
					if (obj instanceof ChatViewHolder2) {
						ChatViewHolder2 holder = (ChatViewHolder2) obj;
						if (holder.avatar != null) {
							holder.avatar.setImageBitmap(null);
						}
					}
				}
			}
		}
	}
}
