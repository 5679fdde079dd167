/*
 * Private-message session list. A SessionListModel holds the sessions and SessionAdapter draws
 * them, while the click and long-click listeners open or delete a session. A what-0 message on the
 * base handler drives a periodic sync: deliver runs SessionSyncTask on one background thread and
 * re-posts itself after 60 s. onResume starts that chain, and onPause and showErrorMessage remove
 * it. ReloadListener is registered with AppStateManager in onCreate and removed in onDestroy; it
 * posts to refreshHandler, which calls reloadAndClear.
 */
package com.baidu.beautyhunting.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.SendMessageModel;
import com.baidu.beautyhunting.model.SessionListModel;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 私信列表。
 *
 */
public class PrivateMsgFragment extends PullListFragment implements View.OnClickListener {

    private final static String TAG = PrivateMsgFragment.class.getSimpleName();
    private SessionAdapter adapter;
    /**
     * 标题（私信）
     */
    private TextView titleView;
    /**
     * 后退图标
     */
    private ImageButton leftButton;
    /**
     * 空列表提示（没有私信消息）
     */
    private View emptyView;
    /**
     * Uid whose sessions are listed; initView resets the model when the signed-in uid differs from
     * it.
     */
    private String currentUid;


    /**
     * 收到消息后刷新私信列表
     */
    Handler refreshHandler;
    /**
     * 删除会话用的请求模型
     */
    protected SendMessageModel sessionStore;


    /**
     * 类构造函数。
     */
    public PrivateMsgFragment() {
        super();
        // Built before dataModel exists; its getCount reads owner.dataModel, which onCreate
        // creates when it is null.
        adapter = new SessionAdapter(this);
        refreshHandler = new RefreshHandler(this);
        reloadListener = new ReloadListener(this);
    }

    /**
     * Registered under key 0 in onCreate and removed in onDestroy; both calls must use this same
     * instance.
     */
    private ChangeListener reloadListener;

    /**
     * Created on the first sync and shut down in onDestroy; having one thread, it runs sync tasks
     * one after another.
     */
    private ExecutorService syncExecutor;

    /*
     * 取消所有刷新
     */
    private void cancelRefresh() {
        // Removes only pending what-0 messages, the next scheduled sync; other messages on handler
        // are kept.
        handler.removeMessages(0);
    }

    /*
     * 删除与指定用户的会话
     */
    static void deleteSession(PrivateMsgFragment fragment, String uid) {
        // With no model or no sessions it only shows a toast. Otherwise it logs, sets the current
        // user's uid and the peer uid on sessionStore and sends that model.
        if (fragment.dataModel != null && fragment.dataModel.getCount() > 0) {
            ActionLogger.getInstance(fragment.getActivity()).logAction(fragment.getActivity(),
                    10108L, "pm_clr_all", TimeUtil.now(), null);
            fragment.sessionStore.setIds(IdentityManager.getInstance(fragment.context).getUid(), uid);
            ModelMsgCenter.getInstance().sendModel(fragment.context,
                    fragment.sessionStore);
        } else {
            ToastQueue.showToast(R.string.privmsg_no_msg);
        }
    }

    /*
     * 页面类型
     */
    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_PRIVMSG;
    }

    @Override
    public final void refreshData() {
        if (refreshList != null) {
            // For each index below refreshList.D(), the view from c(i) is checked; only views
            // tagged with a SessionViewHolder have their avatar bitmap cleared.
            int cnt = refreshList.D();
            for (int i = 0; i < cnt; i++) {
                View view = refreshList.c(i);
                if (view != null) {
                    Object vh = view.getTag();
                    if (vh instanceof SessionViewHolder) {
                        SessionViewHolder sessionView = (SessionViewHolder) vh;
                        sessionView.avatar.setImageBitmap(null);
                    }
                }
            }

        }
    }

    @Override
    public final void initView() {
        if (refreshList != null) {
            // Signed out, the list is always emptied; signed in, it is emptied only when the uid
            // changed since the last call, so the same user keeps the loaded sessions.
            if (!IdentityManager.getInstance((Context) getActivity()).isValid()) {
                dataModel.reset();
                adapter.notifyDataSetChanged();
            } else {
                String uid = IdentityManager.getInstance((Context) getActivity()).getUid();
                if (!uid.equals(currentUid)) {
                    currentUid = uid;
                    dataModel.reset();
                    adapter.notifyDataSetChanged();
                }
            }
        } else {

            // First call: look up the list and attach the adapter and listeners once; later calls
            // take the branch above.
            refreshList = (PullToRefreshListView) rootContainer
                    .findViewById(R.id.privmsg_list);

            // b(loadingMoreView) is guarded by A() == 0, the same guard setLoadingMore uses.
            if (refreshList.A() == 0) {
                refreshList.b(loadingMoreView);
            }
            refreshList.a(adapter);
            refreshList.a(new SessionClickListener(this));
            refreshList.k().setOnItemLongClickListener(new SessionLongClickListener(this));
            refreshList.a(listRefreshListener);
            refreshList.a(refreshListener);
            refreshList.a(listViewRefresher);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedState) {
        View view = null;
        if (container != null) {

            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.all_privmsg_frame, null, false);
                titleView = (TextView) rootContainer.findViewById(R.id.title_text);
                titleView.setText(R.string.privmsg_list_title);
                leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
                leftButton.setOnClickListener(this);
                // Inside the tab bar the left button shows a menu icon, otherwise a back icon;
                // either click goes to onTabSelected.
                if (isUseTabBar()) {
                    leftButton.setImageResource(R.drawable.titlebar_menu_selector);
                } else {
                    leftButton.setImageResource(R.drawable.back_btn_selector);
                }

                rootContainer.findViewById(R.id.title_button_right).setVisibility(
                        View.INVISIBLE);
                rootContainer.findViewById(R.id.msg_tab).setVisibility(
                        View.GONE);
                emptyView = rootContainer.findViewById(R.id.empty_view);
                final TextView emptyText = (TextView) emptyView
                        .findViewById(R.id.empty_text);
                emptyText.setText(R.string.privmsg_no_msgs);

            }

            view = super.onCreateView(inflater, container, savedState);
        }

        return view;
    }


    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (dataModel == null) {
            // sessionStore is created together with the list model and is given the same handler.
            dataModel = new SessionListModel(context, handler);
            sessionStore = new SendMessageModel(context, handler);
        }

        AppStateManager.getInstance().addListener(0, reloadListener);
    }

    @Override
    public final void deliver(Message msg) {
        switch (msg.what) {
            case 0:
                // When signed out no sync runs, but the next tick is still scheduled below, so
                // polling goes on until cancelRefresh.
                if (IdentityManager.getInstance((Context) getActivity()).isValid()) {
                    SessionSyncTask session = new SessionSyncTask(PrivateMsgFragment.this);
                    if (syncExecutor == null) {
                        syncExecutor = Executors.newSingleThreadExecutor();
                    }
                    syncExecutor.execute(session);
                }
                // Re-posting makes the sync repeat every 60000 ms for as long as nothing removes
                // what-0 messages.
                handler.sendEmptyMessageDelayed(0, 60000L);
                break;
            default:
                super.deliver(msg);
        }
    }

    @Override
    public final void setLoadingMore(boolean loadingMode) {
        // The steps are mirrored: b runs before super when loading starts, and c runs after super
        // when it stops, each guarded by A().
        if (loadingMode) {
            if (refreshList.A() == 0) {
                refreshList.b(loadingMoreView);
            }
            super.setLoadingMore(loadingMode);

        } else {
            super.setLoadingMore(loadingMode);

            if (refreshList.A() > 0) {
                refreshList.c(loadingMoreView);
            }

        }

    }

    @Override
    public final void onLoaded(boolean isSuccessful, Object result) {
        // A failed load only detaches the loading-more view; the adapter is redrawn either way.
        if (!isSuccessful) {
            if (refreshList.A() > 0) {
                refreshList.c(loadingMoreView);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showErrorMessage(String errMsg) {
        // An error stops the periodic sync until onResume schedules it again.
        cancelRefresh();
        super.showErrorMessage(errMsg);
    }

    @Override
    public final void onItemChanged(Object item) {
        reloadAndClear(false);
    }

    @Override
    public final void onRefreshed(Object item) {
        setLoadingVisible(false);
        if (adapter.getCount() == 0) {
            refreshList.a(emptyView);
        }
        adapter.notifyDataSetChanged();
        refreshList.q();
    }

    @Override
    public final void onErrorResult(Object result) {
        super.onErrorResult(result);
        // An error result is finished like a normal refresh, so the loading indicator, empty view
        // and list state are updated.
        onRefreshed(result);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // reload the list if it is marked for reload or the app state flag is set
        if (needsReload || AppStateManager.getInstance().isVisible() || AppStateManager.getInstance().isVisible()) {
            reloadAndClear(false);
            if (AppStateManager.getInstance().isVisible()) {
                // The flag is cleared once used, so the next resume does not reload again for the
                // same state.
                AppStateManager.getInstance().setVisible(false);
            }
        }
        if (IdentityManager.getInstance((Context) getActivity()).isValid()) {
            if (IdentityManager.getInstance(context).isPmEnabled()) {
                // The hasMessages check keeps a second sync chain from starting when one is
                // already queued; the first sync comes 5000 ms after resume.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0,
                            5000L);
                }

            }

        }

        ActionLogger.getInstance(getActivity()).logAction(getActivity(),
                10103L, "pm_ses_pv", TimeUtil.now(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_button_left:
                onTabSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing drops the next scheduled sync; onResume schedules it again.
        cancelRefresh();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppStateManager.getInstance().removeListener(0, reloadListener);
        if (syncExecutor != null) {
            // shutdown lets an already queued sync finish but takes no new tasks, and clearing the
            // field lets a later deliver build a fresh executor.
            syncExecutor.shutdown();
            syncExecutor = null;
        }
    }

}
