package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.CategoryModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NotificationItem;
import com.baidu.beautyhunting.model.NotificationListModel;
import com.baidu.beautyhunting.model.PhotoTokenModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.ActionSlideExpandableListView;
import com.baidu.beautyhunting.widget.ViewTag;

/**
 * Reply list page. Rows are expandable and each has a menu, and a bottom input frame answers one
 * reply at a time. replyModel sends replies and blacklistModel sends blacklist requests;
 * onItemChanged tells their results apart by model type.
 */
public final class ReplyFragment extends BaseListFragment implements OnClickListener {

    private TextView titleText;

    private TextView replyTab;

    private TextView privmsgTab;

    private View emptyView;

    ActionSlideExpandableListView replyList;

    ReplyListAdapter adapter = new ReplyListAdapter(this);

    private ChangeListener messageListener = new ReplyDataListener(this);
    
    private CategoryModel replyModel;
    
    private String currentUserId;
    
    private LinearLayout inputFrame;
    
    PhotoTokenModel blacklistModel;
    
    private NotificationItem replyTarget;
    
    private EditText inputEdit;
    
    /**
     * Returns true only when inputEdit exists, an input method manager is available and it is
     * active for inputEdit. In every other case nothing is hidden and it returns false.
     */
    private boolean hideSoftInput() {
        boolean ret = false;
        if (null != inputEdit) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                if (imm.isActive(inputEdit)) {
                    ret = true;
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return ret;
    }
    
    /**
     * With show true, item must be non-null because its nickname builds the hint. With show false,
     * null is accepted and replyTarget is cleared, so the commit button refuses to send until a
     * row is chosen again.
     */
    void showReplyInput(NotificationItem item, boolean show) {
        if (show) {
            inputFrame.setVisibility(View.VISIBLE);
            inputEdit
                    .setHint(context.getString(R.string.reply_prefix) + item.getNickName());
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            inputEdit.requestFocus();
            replyTarget = item;
        } else {
            hideSoftInput();
            inputFrame.setVisibility(View.GONE);
            replyTarget = null;
        }
    }

    // Fills the blacklist model with the given values and hands it to the message center.
    boolean submitBlacklistModel(String id, String extra) {
        blacklistModel.setIds(id, extra);
        return ModelMsgCenter.getInstance().sendModel(context, blacklistModel);
    }

    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_REPLY;
    }

    @Override
    public void refreshData() {
        // Clears bitmaps only on rows currently attached to the list. Every ViewTag is cast to
        // ReplyViewHolder, so another holder type would throw here.
        if (null != replyList) {
            int count = replyList.getListChildCount();
            for (int i = 0; i < count; i++) {
                View child = replyList.getListChildAt(i);
                if (null != child) {
                    Object holder = child.getTag();
                    if (holder instanceof ViewTag) {
                        ReplyViewHolder actualHolder = (ReplyViewHolder) ((ViewTag) holder).getTag();
                        actualHolder.avatar.setImageBitmap(null);
                        actualHolder.miniPhoto.setImageBitmap(null);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // The first call wires up the list; later calls only react to login changes. Logging out
        // empties the data. A different uid empties it only if a user was already recorded, so the
        // first login after start keeps the loaded list.
        if (null != replyList) {
            if (!IdentityManager.getInstance(getActivity()).isValid()) {
                dataModel.reset();
                adapter.notifyDataSetChanged();
            } else {
                String uid = IdentityManager.getInstance(getActivity()).getUid();
                if (!uid.equals(currentUserId)) {
                    if (null != currentUserId) {
                        dataModel.reset();
                        adapter.notifyDataSetChanged();
                    }
                    currentUserId = uid;
                }
            }
        } else {
            replyList = (ActionSlideExpandableListView) rootContainer.findViewById(R.id.reply_list);
            // Guarded so repeated wiring never stacks a second footer.
            if (replyList.getFooterViewCount() == 0) {
                replyList.addFooterView(loadingMoreView);
            }
            replyList.setClickable(false);
            replyList.setAdapter(adapter);
            replyList.getExpandableAdapter().setScrollListener(new ReplyListOffsetListener(this));
            // These four ids are the row menu buttons that ReplyMenuListener switches on.
            replyList.setActionListener(new ReplyMenuListener(this),
                    R.id.reply_menu_view_photo,
                    R.id.reply_menu_reply,
                    R.id.reply_menu_delete,
                    R.id.reply_menu_blacklist);
            replyList.setScrollListener(new RefreshListener(this));
            replyList.setRefreshListener(refreshListener);
            replyList.setListViewRefresher(listViewRefresher);
        }
    }

    @Override
    public void markNeedsReload() {
        needsReload = true;
        if (null != dataModel) {
            // message 20: reload the list after 300 ms
            handler.sendEmptyMessageDelayed(20, 300L);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShown() {
        showReplyInput(null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (null == container) {
            return null;
        }

        // Views are inflated once and kept; later onCreateView calls reuse rootContainer and skip
        // all lookups.
        if (rootContainer == null) {
            rootContainer = (ViewGroup) inflater.inflate(R.layout.all_reply_frame, null, false);

            titleText = (TextView) rootContainer.findViewById(R.id.title_text);
            titleText.setText(R.string.reply_list_title);
            ((ImageButton) rootContainer.findViewById(R.id.title_button_left)).setOnClickListener(this);
            ((ImageButton) rootContainer.findViewById(R.id.title_button_right)).setVisibility(View.INVISIBLE);
            rootContainer.findViewById(R.id.msg_tab).setVisibility(View.GONE);

            emptyView = rootContainer.findViewById(R.id.empty_view);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.reply_no_replys);
            
            replyTab = (TextView) rootContainer.findViewById(R.id.msgtab_reply);
            // The reply tab is this page, so only the private message tab takes clicks.
            replyTab.setClickable(false);
            replyTab.setOnClickListener(this);

            privmsgTab = (TextView) rootContainer.findViewById(R.id.msgtab_privmsg);
            privmsgTab.setClickable(true);
            privmsgTab.setOnClickListener(this);
            
            //reply area
            inputFrame = (LinearLayout) rootContainer.findViewById(R.id.reply_input_frame);
            // Tapping the filler area outside the input closes the reply input.
            rootContainer.findViewById(R.id.space_filling).setOnClickListener(this);
            rootContainer.findViewById(R.id.rl_reply_commit_btn).setOnClickListener(this);
            inputEdit = (EditText) rootContainer.findViewById(R.id.rl_reply_input);
            int maxLength = context.getResources()
                    .getInteger(R.integer.comments_max_lenght);
            CommonUtils.setMaxLength(inputEdit, maxLength);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // Models are created only once. The listener is added on every call and removed in
        // onDestroy.
        if (null == dataModel) {
            dataModel = new NotificationListModel(context, handler, "reply");
            replyModel = new CategoryModel(context, handler);
            blacklistModel = new PhotoTokenModel(context, handler);
        }
        AppStateManager.getInstance().addListener(1, messageListener);
    }

    @Override
    public void onItemUpdated(Object tag) {
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // The footer is attached before the base class shows loading more, and detached only after
        // it has cleared it.
        if (loadingMore) {
            if (replyList.getFooterViewCount() == 0) {
                replyList.addFooterView(loadingMoreView);
            }
            super.setLoadingMore(loadingMore);
        } else {
            super.setLoadingMore(loadingMore);
            if (replyList.getFooterViewCount() > 0) {
                replyList.removeFooterView(loadingMoreView);
            }
        }
    }

    @Override
    public void onLoaded(boolean isNeedLoading, Object tag) {
        // With no further pages, the footer goes away so the list ends at the last reply.
        if (!isNeedLoading && replyList.getFooterViewCount() > 0) {
            replyList.removeFooterView(loadingMoreView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(Object tag) {
        // A CategoryModel result means the reply was sent. A PhotoTokenModel result means the
        // blacklist request finished, so that item is removed by rid and the open row collapses
        // before the list redraws.
        if (tag instanceof CategoryModel) {
            ToastQueue.showToastIfEnabled(this, R.string.reply_success);
            inputEdit.setText(null);
            showReplyInput(null, false);
        }else if (tag instanceof PhotoTokenModel) {
            String rid = ((PhotoTokenModel) tag).getRid();
            ((NotificationListModel) dataModel).removeItem(rid);
            replyList.getExpandableAdapter().collapse();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshed(Object tag) {

        setLoadingVisible(false);
        setLoadingMore(false);
        adapter.notifyDataSetChanged();
        replyList.stopRefresh();
        if (adapter.getCount() == 0) {
            replyList.setEmptyView(emptyView);
        } else {
            replyList.getListView().setSelection(0);
        }
    }

    @Override
    public void onErrorResult(Object tag) {
        super.onErrorResult(tag);
        // Errors end a refresh the same way success does, so the spinner, footer and
        // pull-to-refresh state are all reset.
        onRefreshed(tag);
    }

    public void updateUnreadCounts() {
        int privmsgUnreadCount = AppStateManager.getInstance().getPendingCount();
        if (privmsgUnreadCount > 0) {
            // Counts of 999 and above show as "999+". For example 42 gives "title (42)", while 999
            // and 1500 both give "title (999+)".
            String unread = privmsgUnreadCount < 999 ? String.valueOf(privmsgUnreadCount)
                    : "999+";
            String message = context.getString(R.string.privmsg_list_title)
                    + String.format(" (%s)", unread);
            privmsgTab.setText(message);
        } else {
            privmsgTab.setText(context.getString(R.string.privmsg_list_title));
        }
        
        // The reply tab's count comes from getLastIndex; onPause resets it to 0.
        int messageUnreadCount = AppStateManager.getInstance().getLastIndex();
        if (messageUnreadCount > 0) {
            String unread = messageUnreadCount < 999 ? String.valueOf(messageUnreadCount)
                    : "999+";
            String message = context.getString(R.string.reply_list_title)
                    + String.format(" (%s)", unread);
            replyTab.setText(message);
        } else {
            replyTab.setText(context.getString(R.string.reply_list_title));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_button_left:
                ((BeautyHunting) getActivity()).goBack();
                break;
            case R.id.space_filling:
                showReplyInput(null, false);
                break;
            case R.id.rl_reply_commit_btn:
                String commentsStr = inputEdit.getText().toString();
                // Sending needs non-blank text and a chosen reply. Newlines, carriage returns and
                // tabs are stripped after the check, so "hi\n" is sent as "hi"; spaces are kept.
                if (!CommonUtils.isBlank(commentsStr.trim()) && replyTarget != null) {
                    commentsStr = commentsStr.replaceAll("\n", "");
                    commentsStr = commentsStr.replaceAll("\r", "");
                    commentsStr = commentsStr.replaceAll("\t", "");
                    String replayId = replyTarget.getReplyId();
                    String uid = replyTarget.getUid();
                    replyModel.setParams(replyTarget.getMid(), commentsStr, uid, replayId);
                    // The input stays open until onItemChanged receives the CategoryModel result.
                    ModelMsgCenter.getInstance().sendModel(context, replyModel);
                }else {
                    ToastQueue.showToastIfEnabled(this, R.string.empty_comment);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
        // Leaving the page zeroes the reply count that getLastIndex reports.
        AppStateManager.getInstance().setLastIndex(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener(1, ...) in onCreate.
        AppStateManager.getInstance().removeListener(1, messageListener);
    }
}
