/*
 * Runs a private chat with one partner: a pull-to-refresh list of messages, an emotion input bar
 * for replies and a title popup with clear and blacklist actions. The three models created in
 * onCreate share the fragment's handler: dataModel loads the thread, sendModel sends typed text
 * and clearModel clears it. Successes come back through onItemChanged, onLoaded and onRefreshed,
 * and failures through onResultEvent. Photo messages are uploaded with UploadModel while their ids
 * sit in pendingPaths. A poll message is scheduled 5 seconds ahead while private messages are
 * enabled; it is started on resume or reconnection and stopped on error, disconnection and
 * destroy.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.StringCallback;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.ModelTask;
import com.baidu.beautyhunting.model.PrivMsgDetailModel;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.model.PrivMsgModel;
import com.baidu.beautyhunting.model.SendMessageModel;
import com.baidu.beautyhunting.model.SessionItem;
import com.baidu.beautyhunting.model.UploadModel;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.push.BeautyhuntingPushReceiver;
import com.baidu.beautyhunting.api.ApiRequests;
import com.baidu.beautyhunting.request.AuthException;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.NetworkException;
import com.baidu.beautyhunting.request.ParseException2;
import com.baidu.beautyhunting.request.RequestResult;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ChatContainer;
import com.baidu.beautyhunting.widget.DialogBuilder;
import com.baidu.beautyhunting.widget.EmotionInput;
import com.baidu.beautyhunting.widget.MsgBubble;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PrivmsgFragment extends PullListFragment implements View.OnClickListener{
    private static final String TAG = PrivmsgFragment.class.getSimpleName();

    /**
     * Current user's uid, read in onCreate and read again in setPartner just before it is compared
     * with the first loaded message.
     */
    protected String myUid;

    EditText inputEditText;
    ImageView bigPhotoView;
    ViewGroup hintView;
    
    LinearLayout popupMenu;
    private ScaleAnimation showPopupAnim;
    private ScaleAnimation hidePopupAnim;
    ImageButton moreButton;
    /**
     * Set through setPartner. onResume reads its uid without a null check, while onCreate,
     * initView and initTitleBar skip their partner steps when it is null.
     */
    SessionItem partner;
    /**
     * Local file that onItemChanged uploads together with a sent message whose class is 1.
     */
    String photoPath;
    PrivMsgAdapter adapter = new PrivMsgAdapter( this );
    /**
     * sendModel and clearModel are built once in onCreate beside dataModel, on the same handler,
     * and are reused for each send or clear by setting new parameters.
     */
    protected PrivMsgDetailModel sendModel;
    protected SendMessageModel clearModel;

    private TextView titleText;
    private ChatContainer chatContainer;
    /**
     * Flipped as soon as a show or hide is requested, before the 200 ms animation runs, so a
     * second tap during the animation already reverses direction.
     */
    private boolean popupShowing = false;
    EmotionInput emotionInput;
    /**
     * Ids of photo messages whose upload has not yet reported back; each result or failure removes
     * the single id it returns.
     */
    ArrayList<String> pendingPaths = new ArrayList<String>();
    /**
     * Set by setPartner; onResume reads it to clear the old draft and then resets it.
     */
    private boolean partnerChanged = false; // 当前对话的人是否变化

    /**
     * Held in a field so that onDestroy removes the same instance that onCreate added.
     */
    private ConnectivityListener connectionListener = new ConnectionListener( this );
    /**
     * Message what 0 is the poll timer: startPolling queues it and stopPolling removes it.
     */
    private Handler pollHandler = new PrivMsgPollHandler( this ); // 控制轮询
    StringCallback msgListener = new PrivMsgPhotoCallback( this );
    PrivMsgItem message;

    /**
     * Binds the title text, the back button and the more button, and routes both buttons to
     * onClick. It runs on every onCreateView and onResume, so the nickname appears once partner is
     * set.
     */
    private void initTitleBar() {
        titleText = (TextView) rootContainer.findViewById( R.id.title_text );
        if ( partner != null ) {
            titleText.setText( partner.getNickName() );
        }

        ImageButton img = (ImageButton) ( rootContainer.findViewById( R.id.title_button_left ) );
        img.setImageResource( R.drawable.back_btn_selector );
        img.setOnClickListener( this );

        moreButton = (ImageButton) ( rootContainer.findViewById( R.id.title_button_right ) );
        moreButton.setImageResource( R.drawable.more_btn_selector );
        moreButton.setOnClickListener( this );
    }

    // 以视图中心缩小并淡出
    static void startShrinkAnimation( PrivmsgFragment fragment, ImageView view ) {
        // Shrinks the view to 60% about its centre while fading it to 30% opacity over 200 ms; a
        // 300x200 view pivots at (150, 100). clearAnimation stops any running animation first, and
        // PhotoShrinkListener receives the set's events.
        if ( view != null ) {
            view.clearAnimation();
            AnimationSet set = new AnimationSet( false );
            int pivotX = view.getWidth() / 2;
            int pivotY = view.getHeight() / 2;
            set.addAnimation( new ScaleAnimation( 1.0f, 0.6f, 1.0f, 0.6f, pivotX, pivotY ) );
            set.addAnimation( new AlphaAnimation( 1.0f, 0.3f ) );
            set.setDuration( 200 );
            set.setAnimationListener( new PhotoShrinkListener( fragment, view ) );
            view.startAnimation( set );
        }
    }

    /**
     * The local id goes into pendingPaths before the upload is sent, so the adapter sees the item
     * as pending. It is removed when an UploadModel result or error comes back, or when onDestroy
     * clears the list.
     */
    static void uploadMessagePhoto( PrivmsgFragment fragment, PrivMsgItem item ) {
        fragment.pendingPaths.add( item.getPid() );
        // UploadModel results are handled in onItemChanged on success and in onResultEvent on
        // failure, and both drop the id again.
        UploadModel uploadModel = new UploadModel( fragment.context, fragment.handler );
        uploadModel.prepareCallbackUpload( new File( item.getExtra2() ), item );
        ModelMsgCenter.getInstance().sendModel( fragment.context, uploadModel );
    }

    final void hidePopup() {
        if ( popupShowing ) {
            moreButton.setImageResource( R.drawable.titlebar_icon_more );
            popupShowing = false;
            // The shrink pivots at the menu's top, 19 dp left of its right edge: a 200 px menu at
            // 3 px per dp pivots at x = 143. The animation is built once, so it keeps the width
            // measured at the first hide.
            if ( hidePopupAnim == null ) {
                hidePopupAnim = new ScaleAnimation(
                        1.0f, 0.0f, 1.0f, 0.0f
                        , popupMenu.getWidth() - CommonUtils.dpToPx( context, 19.0f )
                        , 0 );
                hidePopupAnim.setDuration( 200 );
                hidePopupAnim.setInterpolator( context, android.R.anim.accelerate_interpolator );
                hidePopupAnim.setAnimationListener( new PopupHideListener( this ) );
            }
            // Detaches any stored animation before the hide animation starts.
            popupMenu.setAnimation( null );
            popupMenu.startAnimation( hidePopupAnim );
        }
    }

    /**
     * Makes the title focusable and moves focus onto it, which takes focus off the input;
     * onTabSelected calls it right after hiding the keyboard.
     */
    final void focusTitle() {
        if ( titleText != null ) {
            titleText.setFocusable( true );
            titleText.setFocusableInTouchMode( true );
            titleText.requestFocus();
            titleText.requestFocusFromTouch();
        }
    }
    
    /**
     * Polls only while private messages are enabled. The hasMessages check stops repeated calls
     * from onResume and from reconnection from stacking several timers.
     */
    final void startPolling() {
        if ( IdentityManager.getInstance( context ).isPmEnabled() ) {
            if ( !pollHandler.hasMessages( 0 ) ) {
                pollHandler.sendEmptyMessageDelayed( 0, 5000L );
            }
        }
    }

    final void stopPolling() {
        pollHandler.removeMessages( 0 );
    }

    // 两个时间相差是否不到 90 秒, 解析失败时视为不在范围内
    static boolean isWithinTime( String event, String message ) {
        SimpleDateFormat formater = null;
        formater = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.CHINA );
        // diff is assigned only after both strings parse, so a failure in either one leaves the
        // start value. Math.abs makes argument order irrelevant: 12:00:00 against 12:01:29 gives
        // 89 000 ms and passes, while 12:01:30 gives 90 000 and fails.
        long diff = 90 * 1000;
        try {
            diff = formater.parse( event ).getTime()
                    - formater.parse( message ).getTime();
        } catch ( ParseException e ) {
            Log.e( TAG, event + "|" + message, e );
        }
        return Math.abs( diff ) < 90 * 1000;
    }

    static void requestMessage( PrivmsgFragment fragment, PrivMsgItem item ) {
        ApiRequests.deletePhoto( fragment.context, item.getPid(), new PrivMsgSendCallback( fragment, item ) );
    }

    static void sendInputMessage( PrivmsgFragment fragment ) {
        // Does nothing when detached. An invalid identity hides the keyboard and opens
        // LoginEntryActivity, and whitespace-only text shows a toast. Otherwise the reply is
        // logged, and sendModel is loaded with the user's head and uid, the partner's uid, the
        // text and 0, then queued. The input is cleared only later, when onItemChanged receives
        // the sent message.
        Activity activity = fragment.getActivity();
        if ( activity != null ) {
            IdentityManager identity = IdentityManager.getInstance( (Context) activity );
            if ( !identity.isValid() ) {
                CommonUtils.hideSoftKeyboard( fragment.getActivity() );
                activity.startActivity( new Intent( activity, LoginEntryActivity.class ) );
                activity.overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
            } else {
                String text = fragment.inputEditText.getText().toString();
                if ( CommonUtils.isBlank( text.trim() ) ) {
                    ToastQueue.showToast( R.string.empty_message );
                } else {
                    ActionLogger.getInstance( fragment.getActivity() )
                            .logAction( fragment.getActivity(), 10106L, "pm_reply", TimeUtil.now(), null );
                    fragment.sendModel.setParams( identity.getHead(), identity.getUid(), fragment.partner.getUid(), text, 0 );
                    ModelMsgCenter.getInstance().sendModel( fragment.context, fragment.sendModel );
                }
            }
        }
    }

    static void clearAllMessages( PrivmsgFragment fragment ) {
        // Logs the action and points clearModel at the user and partner uids. Success reaches the
        // last branch of onItemChanged, which empties the list, and failure shows the clear-failed
        // toast in onResultEvent.
        ActionLogger.getInstance( fragment.getActivity() )
                .logAction( fragment.getActivity(), 10108L, "pm_clr_all", TimeUtil.now(), null );
        fragment.clearModel.setIds( IdentityManager.getInstance( fragment.context ).getUid(), fragment.partner.getUid() );
        ModelMsgCenter.getInstance().sendModel( fragment.context, fragment.clearModel );
    }

    /**
     * The popup is closed even when detached; the rest needs the activity. Action 2 carries the
     * stored tab index when it is above 0, otherwise the default tab plus the "refresh_fragment"
     * tag.
     */
    @Override
    public final void onTabSelected() {
        hidePopup();
        BeautyHunting app = (BeautyHunting) getActivity();
        if ( app != null ) {
            CommonUtils.hideSoftKeyboard( app );
            focusTitle();
            if ( getTabIndex() > 0 ) {
               actionDispatcher.onAction( 2, getTabIndex(), null, null );
            } else {
               actionDispatcher.onAction( 2, BeautyHunting.DEFAULT_TAB, null, "refresh_fragment" );
            }
        }
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_PRIVMSG;
    }
    
    @Override
    public final void refreshData() {
        // Nothing happens before refreshList exists. Otherwise each MsgBubble found at indexes
        // below refreshList.D() loses its avatar bitmap, and any other view is skipped.
        if ( refreshList != null ) {
            View avatar = null;
            int count = refreshList.D();
            for ( int i = 0 ; i < count ; i++ ) {
                avatar = refreshList.c( i );
                if ( avatar != null
                        && avatar instanceof MsgBubble ) {
                    ((MsgBubble) avatar).getCurrentAvatar().setImageBitmap( null );
                }
            }
        }
    }
    
    @Override
    protected final boolean reloadAndClear(boolean showLoading) {
        // Returns false without sending when there is no model or its task is already pending,
        // though the loading indicator is still set. Otherwise it sends in mode 1 at once and
        // returns sendNow's result; reloadIfNeeded uses mode 0.
        boolean result = false;
        if ( dataModel != null ) {
            setLoadingVisible( showLoading );
            if ( !ModelMsgCenter.getInstance().isPending( (ModelTask) dataModel ) ) {
                ((PrivMsgModel) dataModel).setMode( 1 );
                result = ModelMsgCenter.getInstance().sendNow( context, dataModel );
            }
        }
        return result;
    }

    @Override
    public final void initView() {
        // 顶部的弹出菜单
        popupMenu = (LinearLayout) rootContainer.findViewById( R.id.pd_pop_up );
        // Each popup child reports to onClick, which dispatches on the view id.
        int count = popupMenu.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            popupMenu.getChildAt( i ).setOnClickListener( this );
        }

        chatContainer = (ChatContainer) rootContainer.findViewById( R.id.chat_container );
        chatContainer.setKeyboardListener( new PrivMsgListScrollCallback( this ));

        emotionInput = (EmotionInput) rootContainer.findViewById( R.id.emotion_input );
        emotionInput.setButtonVisibility( 0, View.VISIBLE );
        emotionInput.setButtonVisibility( 4, View.VISIBLE );
        emotionInput.resetMoreIcon();
        emotionInput.setButtonVisibility( 8, View.GONE );

        emotionInput.setButtonListener( 9, new PrivMsgPrimaryActionClick( this ) );
        emotionInput.setButtonListener( 10, new PrivMsgSecondaryActionClick( this ) );
        emotionInput.setButtonListener( 5, new PrivMsgRefreshClick( this ) );
        emotionInput.setButtonListener( 7, new PrivMsgEnableDialogClick( this ) );
        emotionInput.setFocusChangeListener( new InputFocusListener( this ) );
        emotionInput.setCallback( new KeyboardShownListener( this ) );
        emotionInput.setCommitText( R.string.privmsg_send );
        inputEditText = emotionInput.getContentInput();
        if ( partner != null ) {
            // A sex value of "0" selects the female hint and any other value selects the male one;
            // setPartner repeats this when the partner changes later.
            final boolean isWoman = "0".equals( partner.getSex() );
            inputEditText.setHint( isWoman ? R.string.input_privmsg_to_female
                    : R.string.input_privmsg_to_male );
        }
        // The list is configured only on the first call. Its bottom padding starts at the input's
        // default height until ScrollToBottomTask applies the measured one.
        if ( refreshList == null ) {
            refreshList = (PullToRefreshListView) rootContainer.findViewById( R.id.privmsg_list );
            refreshList.k().setPadding( 0, 0, 0, emotionInput.getDefaultHeight() );
            refreshList.a( listRefreshListener );
            refreshList.a( listViewRefresher );
            refreshList.a( adapter );
            final PrivMsgTouchHandler scrollHandler = new PrivMsgTouchHandler( this );
            refreshList.setOnTouchListener( scrollHandler );
            refreshList.k().setOnTouchListener( scrollHandler );
            // With pauseOnScroll false and pauseOnFling true, images keep loading during a drag
            // and pause during a fling, and scroll events still reach PrivMsgScrollListener.
            refreshList.k().setOnScrollListener( new PauseOnScrollListener( ImageLoader.getInstance(), false, true, new PrivMsgScrollListener( this ) ) );
            refreshList.setOnClickListener( new PrivMsgListClickListener( this ) );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.PullListFragment#setLoadingMore(boolean)
     */
    @Override
    public final void setLoadingMore(boolean flag) {
        // not need
    }
    
    /**
     * Loads in mode 0 only for an empty model or after markNeedsReload. The flag is cleared before
     * the pending check, so a reload skipped because a request is in flight is not retried later.
     */
    @Override
    protected final void reloadIfNeeded() {
        if ( dataModel != null ) {
            if ( dataModel.getCount() == 0
                    || needsReload ) {
                needsReload = false;
                setLoadingVisible( true );
                if ( !ModelMsgCenter.getInstance().isPending( (ModelTask) dataModel ) ) {
                    ((PrivMsgModel) dataModel).setMode( 0 );
                    ModelMsgCenter.getInstance().sendNow( context, dataModel );
                }
            }
        }
    }

    @Override
    public final void onLoadDone() {
        onRefreshed( null );
    }

    /**
     * The layout is inflated once and kept in rootContainer, so later calls reuse the same views;
     * with no container the method returns null. initTitleBar runs each time.
     */
    @Override
    public final View onCreateView( LayoutInflater layoutInflater, ViewGroup container, Bundle bundle ) {
        if ( container != null ) {
            if ( rootContainer == null ) {
                rootContainer = (ViewGroup) layoutInflater.inflate( R.layout.privmsg_fragment, null, false );
                bigPhotoView = (ImageView) rootContainer.findViewById( R.id.big_photo );
                hintView = (ViewGroup) rootContainer.findViewById( R.id.privmsg_hint );
                rootContainer.findViewById( R.id.close_hint ).setOnClickListener( new PrivMsgHideBarClick(this));
            }
            initTitleBar();
            return super.onCreateView( layoutInflater, container, bundle );
        }
        return null;
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Resize mode shrinks the window for the soft keyboard so the input bar stays above it.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        // Models are created on the first create only; a surviving dataModel is flagged so that
        // reloadIfNeeded fetches again.
        if ( dataModel == null ) {
            dataModel = new PrivMsgModel( context, handler );
            sendModel =  new PrivMsgDetailModel( context, handler );
            clearModel = new SendMessageModel( context, handler );
        } else {
            markNeedsReload();
        }

        myUid = IdentityManager.getInstance( context ).getUid();

        // With a partner already set, the model targets that uid and the partner's unread count is
        // dropped.
        if ( partner != null ) {
            ((PrivMsgModel) dataModel).setTuid( partner.getUid() );
            BeautyhuntingPushReceiver.removeUnreadCount( partner.getUid() );
        }

        // The notification tagged privmsg with id 1 is cancelled whether or not a partner is set.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancel( "privmsg", 1 );
        // Added here and removed in onDestroy. Each call needs a matching onDestroy, or the listener
        // is registered twice.
        ConnectivityMonitor.getInstance( context ).addListener( connectionListener );
    }

    /**
     * Being offline takes priority over the error type, and the listed request errors show their
     * own message. Other failures are told apart by the model: a text send; an upload, whose id
     * leaves pendingPaths and which is cancelled unless the error is ParseException2; or anything
     * else, reported as a failed clear.
     */
    @Override
    public final void onResultEvent( RequestResult result ) {
        if ( !ConnectivityMonitor.getInstance( context ).isOnline() ) {
            ToastQueue.showToast( R.string.netork_no_conn );
        } else if ( ( result.error instanceof NetworkException )
                || ( result.error instanceof AuthException )
                || ( result.error instanceof ServerException )
                || ( result.error instanceof BaseRequestException ) ) {
            ToastQueue.enqueueToast(result.error.getMessage());
        } else {
            if (result.value instanceof PrivMsgDetailModel ) {
                ToastQueue.showToast( R.string.send_fail );
            } else if ( result.value instanceof UploadModel ) {
                pendingPaths.remove( ((UploadModel) result.value).getUploadResult() );
                if (!(result.error instanceof ParseException2)) {
                    ((UploadModel) result.value).cancel();
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastQueue.showToast( R.string.privmsg_clear_all_fail );
            }
        }
    }

    /**
     * partnerChanged turns true when the new uid differs, or when it matches but the first loaded
     * message has the current user as neither sender nor receiver. With no previous partner it
     * stays false. info must not be null.
     */
    public final void setPartner( SessionItem info ) {
        partnerChanged = false; // 是否变换了用户
        if ( partner != null ) {
            if ( !partner.getUid().equals( info.getUid() ) ) {
                partnerChanged = true;
            }
            if ( !partnerChanged ) {
                if ( dataModel != null && dataModel.getCount() > 0 ) {
                    myUid = IdentityManager.getInstance( context ).getUid();
                    PrivMsgItem item = (PrivMsgItem) dataModel.getItem( 0 );
                    if ( !myUid.equals( item.getUid() ) 
                            && !myUid.equals( item.getTouid() ) ) {
                        partnerChanged = true;
                    }
                }
            }
        }
        partner = info;
        if ( null != dataModel ) {
            ((PrivMsgModel) dataModel).setTuid( partner.getUid() );
            // A change shows the hint bar again and resets the model so the old thread disappears
            // from the list.
            if ( partnerChanged ) {
                if ( hintView != null ) {
                    hintView.setVisibility( View.VISIBLE );
                }
                ((PrivMsgModel) dataModel).reset();
                adapter.notifyDataSetChanged();
            }
        }
        if ( inputEditText != null ) {
            final boolean isWoman = "0".equals( partner.getSex() );
            inputEditText.setHint( isWoman ? R.string.input_privmsg_to_female
                    : R.string.input_privmsg_to_male );
        }
        // Any open emotion panel is closed for the new conversation.
        if ( emotionInput != null ) {
            emotionInput.showEmotionPanel( false );
        }
    }

    /**
     * Opens the chat with the session's partner (action 103).
     */
    public final void showSession( SessionItem session ) {
        setPartner( session );
    }

    /**
     * A failed load ends data loading through onDataFinished; the list and the adapter are updated
     * in both cases.
     */
    @Override
    public final void onLoaded( boolean isSuccess, Object obj ) {
        if ( !isSuccess ) {
            onDataFinished();
        }
        refreshList.q();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showErrorMessage( String message ) {
        // Polling stays off after an error until connectivity changes or onResume runs again.
        stopPolling();
        super.showErrorMessage( message );
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.PullListFragment#onItemChanged(java.lang.Object)
     */
    @Override
    public final void onItemChanged( Object item ) {
        // Successes arrive here by type. A sent text is appended, the input is cleared and the
        // list moves to its last row, and a class 1 message also uploads the file at photoPath. An
        // upload result drops its id from pendingPaths. Any other item counts as a finished clear:
        // the model is reset and AppStateManager is set visible.
        if ( item instanceof PrivMsgDetailModel ) {
            PrivMsgItem message = ((PrivMsgDetailModel) item).getItem();
            if ( message != null ) {
                inputEditText.setText( "" );
                ((PrivMsgModel) dataModel).appendSentMessage( message );
                refreshList.k().setSelection( adapter.getCount() - 1 );
                UploadModel uploadModel = new UploadModel( context, handler );
                if (message.getMsgClass() == 1) {
                    uploadModel.prepareCallbackUpload( new File( photoPath ), message );
                    ModelMsgCenter.getInstance().sendModel( context, uploadModel );
                }
                adapter.notifyDataSetChanged();
            }
        } else if ( item instanceof UploadModel ) {
            pendingPaths.remove( ((UploadModel) item).getUploadResult() );
            adapter.notifyDataSetChanged();
        } else {
            ToastQueue.showToast( R.string.privmsg_clear_all_success );
            ((PrivMsgModel) dataModel).reset();
            adapter.notifyDataSetChanged();
            AppStateManager.getInstance().setVisible( true );
        }
    }

    /**
     * empty_view is handed to refreshList only while the adapter has no rows. The list jumps to
     * its last row only when the model reports a new message, so a refresh with nothing new keeps
     * the reading position.
     */
    @Override
    public final void onRefreshed( Object obj ) {
        setLoadingVisible( false );
        if ( adapter.getCount() == 0 ) {
            refreshList.a( (View) rootContainer.findViewById( R.id.empty_view ) );
        }
        refreshList.q();
        if ( ((PrivMsgModel) dataModel).hasNewMessage() ) {
            adapter.notifyDataSetChanged();
            refreshList.k().setSelection( adapter.getCount() - 1 );
        }
    }
    
    @Override
    public final void onErrorResult( Object obj ) {
        super.onErrorResult( obj );
        refreshList.q();
    }

    /**
     * Polling needs a valid identity here, and startPolling also requires private messages to be
     * enabled. The partner uid published below is cleared again in onDestroy.
     */
    @Override
    public final void onResume() {
        super.onResume();
        initTitleBar();
        if ( IdentityManager.getInstance( (Context) getActivity() ).isValid() ) {
            startPolling();
        }
        if ( partnerChanged ) {
            if ( inputEditText != null ) {
                inputEditText.getEditableText().clear();
            }
            partnerChanged = false;
        }
        AppStateManager.getInstance().setCurrentUrl( partner.getUid() );
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        final int id = view.getId();
        // Any click other than the more button closes an open popup first, so choosing a menu item
        // also dismisses the menu.
        if ( R.id.title_button_right != id
                && popupShowing ) {
            hidePopup();
        }
        switch( id ) {
        case R.id.title_button_left :
            onTabSelected();
            break;
        case R.id.title_button_right :
            if ( popupShowing ) {
                hidePopup();
            } else {
                if ( !popupShowing ) {
                    moreButton.setImageResource( R.drawable.titlebar_icon_more_hl );
                    popupShowing = true;
                    // Built once like hidePopupAnim, and grows from the same pivot 19 dp left of
                    // the menu's right edge at its top.
                    if ( showPopupAnim == null ) {
                        showPopupAnim = new ScaleAnimation(
                                0.0f, 1.0f, 0.0f, 1.0f
                                ,popupMenu.getWidth() - CommonUtils.dpToPx( context, 19.0f )
                                , 0 );
                        showPopupAnim.setDuration( 200 );
                        showPopupAnim.setInterpolator( context, android.R.anim.accelerate_interpolator );
                        showPopupAnim.setAnimationListener( new PopupShowListener( this ) );
                    }
                    popupMenu.setAnimation( null );
                    popupMenu.startAnimation( showPopupAnim );
                }
            }
            break;
        case R.id.clear_msg:
            if ( activity != null ) {
                DialogBuilder builder = new DialogBuilder( activity );
                builder.setTitle( R.string.privmsg_clear_all_title );
                builder.setMessage( R.string.privmsg_clear_all_confirm );
                builder.setPositiveButton( R.string.confirm,
                        new PrivMsgResendListener( this ) );
                builder.setNegativeButton( R.string.cancel, null );
                // showOnce gets a key per dialog: "clearall" here and "blacklist" below.
                builder.build().showOnce( "clearall" );
            }
            break;
        case R.id.add_to_black_list:
            if ( activity != null ) {
                DialogBuilder builder = new DialogBuilder( activity );
                builder.setTitle( R.string.privmsg_add_to_black_list_title );
                // The partner's nickname fills the confirm message's format argument.
                builder.setMessage( context.getString( R.string.privmsg_add_to_black_list_confirm, partner.getNickName() ) );
                builder.setNegativeButton( R.string.btn_cancel, null );
                builder.setPositiveButton( R.string.btn_ok, new PrivMsgBlockConfirmListener(this) );
                builder.build().showOnce( "blacklist" );
            }
            break;
        }
    }

    /**
     * Focus leaves the input only when the emotion panel is showing; the enlarged photo is hidden
     * on every pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if ( emotionInput != null ) {
            if ( emotionInput.isPanelShowing() ) {
                emotionInput.getContentInput().clearFocus();
            }
        }
        if ( bigPhotoView != null ) {
            bigPhotoView.setVisibility( View.GONE );
        }
    }

    @Override
    public final void onDestroy() {
        // Reverses onResume and onCreate: clears the current url, unregisters the listener and
        // stops polling. emotionInput must already be set.
        AppStateManager.getInstance().setCurrentUrl( null );
        ConnectivityMonitor.getInstance( context ).removeListener( connectionListener );
        stopPolling();
        emotionInput.hideAllViews();
        // Sets the same resize mode that onCreate set, and empties pendingPaths so no upload id
        // outlives the fragment.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        pendingPaths.clear();
        super.onDestroy();
    }
}
