/*
 * Shows a pull-to-refresh list of givers for a target user, a header with that user's own
 * standing, and a grid of gifts. onCreate makes the DevoteModel2 for targetId, and onCreateView
 * builds the views once and then reuses them. The load callbacks refresh the list adapter and
 * rebind the header from the model. Changing the target through setTargetId or showGifts blanks
 * the header text until the next refresh or error callback rebinds it. The back button and
 * onTabSelected both dispatch action 2 with the tab index.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DevoteModel2;
import com.baidu.beautyhunting.model.GiftListAdapter;
import com.baidu.beautyhunting.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class GiftListFragment extends GiftDialogFragment implements View.OnClickListener {
    private PullToRefreshListView devoteList;
    private DevoteListAdapter listAdapter = new DevoteListAdapter(this);
    private GridView giftGrid;

    private LinearLayout headerView;

    public GiftListFragment() {
    }
    
    /**
     * 更新表头的内容（土豪自己的信息和达到的成就等）
     */
    private void bindHeader() {
        // This assumes onCreateView has already created headerView, since every lookup below goes
        // through it.
        DevoteModel2 model = (DevoteModel2)dataModel;
        ((TextView)headerView.findViewById(R.id.my_name)).setText(model.getNickname());
        ((TextView)headerView.findViewById(R.id.devote_content)).setText(model.getDevoteContent());

        int wealth = model.getWealth();
        // Any wealth above 0 shows wealth level and formatted wealth; 0 or less falls back to
        // contribution level and experience.
        if (wealth > 0) {
            ((TextView)headerView.findViewById(R.id.devote_my_wealth)).setText(context.getResources()
                    .getString(R.string.devote_wealth_count,
                            model.getWealthLevel(),
                            CommonUtils.formatLargeCount(context, wealth)));
        } else {
            ((TextView)headerView.findViewById(R.id.devote_my_wealth)).setText(context.getResources()
                    .getString(R.string.devote_fans_count,
                            model.getContribLevel(),
                            CommonUtils.formatLargeCount(context, model.getContribExp())));
        }

        ImageView giverAvatar = (ImageView)headerView.findViewById(R.id.giver_avatar);
        ImageLoader.getInstance().displayImage(model.getAvatarUrl(), giverAvatar, headOptions, headFolder);

    }

    @Override
    public final void onTabSelected() {
        actionDispatcher.onAction(2,
                getTabIndex(),
                null,
                null);
    }

    @Override
    public final int getPageType() {
        return BeautyHunting.PAGE_DEVOTE;
    }

    @Override
    public final void refreshData() {
        // devoteList exists only after onCreateView has run with a container, so before that there
        // is nothing to clear.
        if (null == devoteList) {
            return;
        }

        int count = devoteList.D();
        // Each row returned by c(i) that carries a DevoteItemHolder tag has its avatar bitmap
        // cleared. Null rows and rows with other tags are skipped.
        for (int i = 0; i < count; ++i) {
            View lineView = devoteList.c(i);
            if (null == lineView) {
                continue;
            }
            Object tag = lineView.getTag();
            if (tag instanceof DevoteItemHolder) {
                ((DevoteItemHolder)tag).avatarView.setImageBitmap(null);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedanceState) {
        // 没有容器时不创建视图
        if (null == container) {
            return null;
        }

        // rootContainer is inflated and wired only on the first call; later calls reuse it and go
        // straight to the superclass.
        if (null == rootContainer) {
            rootContainer = (ViewGroup)inflater.inflate(R.layout.picking_gift_list_fragment,
                    null, false);

            LayoutInflater headerInflater = LayoutInflater.from(context);

            // 土豪列表
            devoteList = (PullToRefreshListView)rootContainer.findViewById(R.id.devote_list);
            devoteList.a(refreshListener);
            devoteList.a(listRefreshListener);
            devoteList.a(listViewRefresher);

            headerView = (LinearLayout)headerInflater.inflate(R.layout.devote_header_item, null, false);
            if (devoteList.B() == 0) {
                devoteList.d(headerView);
            }
            devoteList.a(listAdapter);

            // 礼物列表，以及表头的内容
            giftGrid = (GridView)rootContainer.findViewById(R.id.gift_list);
            // The new GiftListAdapter is kept in the inherited giftModel field as well as being
            // set on the grid.
            giftModel = new GiftListAdapter(context);
            giftGrid.setAdapter(giftModel);
            giftGrid.setOnItemClickListener(itemClickListener);

            // 标题
            ((TextView)rootContainer.findViewById(R.id.title_text)).setText(R.string.send_gift);
            ImageButton closeButton = ((ImageButton)rootContainer.findViewById(R.id.title_button_left));
            closeButton.setImageResource(R.drawable.back_btn_selector);
            closeButton.setOnClickListener(this);
            View congratsButton = rootContainer.findViewById(R.id.title_button_right);
            // The right title button is hidden but still takes its layout space.
            congratsButton.setVisibility(View.INVISIBLE);
        }

        return super.onCreateView(inflater, container, savedanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An existing dataModel is kept, so the model is created once per fragment instance with
        // the targetId known at that time.
        if (null == dataModel) {
            dataModel = new DevoteModel2(context, handler, targetId);
        }
    }

    @Override
    public final void setTargetId(String targetId) {
        super.setTargetId(targetId);
        // Nothing is cleared unless the model exists and setTargetUid returns true. Before
        // onCreate, only the superclass records the id.
        if (null != dataModel && ((DevoteModel2)dataModel).setTargetUid(targetId)) {
            // Only the three header texts are cleared; the header avatar keeps its image until
            // bindHeader runs again.
            listAdapter.notifyDataSetChanged();
            // 清空表头文字
            if (null != headerView) {
                ((TextView)headerView.findViewById(R.id.my_name)).setText(null);
                ((TextView)headerView.findViewById(R.id.devote_my_wealth)).setText(null);
                ((TextView)headerView.findViewById(R.id.devote_content)).setText(null);
            }
        }
    }

    /**
     * Shows the givers and gifts of the user uid (action 108).
     */
    public final void showGifts(String uid) {
        setTargetId(uid);
    }

    @Override
    public final void setLoadingMore(boolean isLoading) {
        // When starting to load, b(loadingMoreView) runs before the superclass call if A() returns
        // 0. When stopping, the superclass runs first and c(loadingMoreView) follows if A() is
        // above 0.
        if (isLoading) {
            if (devoteList.A() == 0) {
                devoteList.b(loadingMoreView);
            }
            super.setLoadingMore(isLoading);
        } else {
            super.setLoadingMore(isLoading);
            if (devoteList.A() > 0) {
                devoteList.c(loadingMoreView);
            }
        }
    }

    @Override
    public final void onLoaded(boolean isEnd, Object data) {
        // 处理移除加载更多view
        if (!isEnd && devoteList.A() > 0) {
            devoteList.c(loadingMoreView);
        }
        // 刷新
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefreshed(Object data) {
        setLoadingVisible(false);
        // Unlike onLoaded, a refresh also hides the loading indicator and rebinds the header.
        devoteList.q();
        // 刷新
        listAdapter.notifyDataSetChanged();
        bindHeader();
    }

    @Override
    public final void onErrorResult(Object data) {
        // Errors still rebind the header, using whatever the model holds after the superclass has
        // handled the error.
        super.onErrorResult(data);
        devoteList.q();
        bindHeader();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Only the left title button, set up as the back control in onCreateView, reacts here;
            // it dispatches the same action as selecting the tab.
            case R.id.title_button_left:
                onTabSelected();
                break;
            default:
                break;
        }

    }
}
