/*
 * Shows gifts in a pull-to-refresh list, with two tabs that switch the model between "paid" and
 * "rose" gifts. onCreateView builds the layout once and wires the tabs, and setupContent creates a
 * GiftSendedModel bound to the current giftType. initView attaches the adapter and listeners on
 * its first call and clears the model when the signed-in identity is invalid or has changed. A tab
 * click hands the new type to the model and reloads through refreshList, which disables both tabs
 * until onRefreshed or onErrorResult enables them again.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.GiftSendedModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GiftSentFragment extends SetupFragment implements View.OnClickListener {

	private ImageButton leftButton;
	private TextView titleView;

	private Button chargeTab;
	private Button freeTab;
	
	private PullToRefreshListView pullList;
	private View emptyView;

	private GiftSentAdapter adapter;
	/**
	 * Kept in step with chargeMode: "paid" goes with chargeMode true and "rose" with false; the
	 * model receives this value through setTargetUid.
	 */
	private String giftType = "paid";
	boolean chargeMode = true;
	/**
	 * Uid seen at the last initView; it stays null until a valid identity first appears, so the
	 * first sign-in records the uid without clearing data.
	 */
	private String lastAccount;

	@Override
	public int getPageType() {
		return BeautyHunting.PAGE_GIFT_SENT;
	}

	/**
	 * Reloads nothing: for each index below pullList.D(), it clears the avatar bitmap of any child
	 * whose tag is a GiftSentViewHolder.
	 */
	@Override
	public final void refreshData() {
		if (pullList != null) {
			int count = pullList.D();

			for (int i = 0; i < count; i++) {
				View child = pullList.c(i);

				if (child != null) {
					Object viewHolder = child.getTag();

					if (viewHolder instanceof GiftSentViewHolder) {
						((GiftSentViewHolder) viewHolder).avatar.setImageBitmap(null);
					}
				}
			}
		}
	}

	@Override
	public final void initView() {
		super.initView();

		// When the model is empty or a reload is pending, the loading-more view is handed to b()
		// hidden, and only if A() is zero, so it is not handed over twice.
		if (dataModel.getCount() == 0 || needsReload) {
			if (pullList.A() == 0) {
				loadingMoreView.setVisibility(View.GONE);
				pullList.b(loadingMoreView);
			}
		}
		
		// A null adapter marks the first call, so listeners and the adapter are attached once
		// however often initView runs.
		if (adapter == null) {
			pullList.a(refreshListener);
			pullList.a(listRefreshListener);
			pullList.a(listViewRefresher);
			
			pullList.k().setClickable(false);
			pullList.k().setDivider(null);
			adapter = new GiftSentAdapter(this);
			pullList.a(adapter);
			
			// The empty view is only looked up here; onRefreshed and onErrorResult pass it to the
			// list when the adapter has no rows.
			emptyView = rootContainer.findViewById(R.id.empty_view);
			((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.gift_sended_empty);
		}
		
		// While signed out, the model is cleared on every initView.
		if (!IdentityManager.getInstance(getActivity()).isValid()) {
			dataModel.reset();
			adapter.notifyDataSetChanged();
		} else {
			String currentAccount = IdentityManager.getInstance(getActivity()).getUid();
			
			// Example: lastAccount "A" and current uid "B" clears the model; lastAccount null only
			// records "B".
			if (!currentAccount.equals(lastAccount)) {
				if (lastAccount != null) {
					dataModel.reset();
					adapter.notifyDataSetChanged();
				}
				
				lastAccount = currentAccount;
			}
		}
	}

	@Override
	public final void markNeedsReload() {
		// The follow-up message 20 is posted 300 ms later on the shared handler, and only once
		// setupContent has created the model.
		this.needsReload = true;

		if (adapter != null)
			adapter.notifyDataSetChanged();

		if (dataModel != null) {
			handler.sendEmptyMessageDelayed(20, 300);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view;

		// A null container returns null without inflating; the inflated root is kept and reused,
		// so later calls keep the existing views and state.
		if (container != null) {
			if (rootContainer == null) {
				rootContainer = (ViewGroup) inflater.inflate(
						R.layout.gift_sended_fragment, null, false);
				pullList = (PullToRefreshListView) rootContainer.findViewById(R.id.gift_list);
				
				titleView = (TextView) rootContainer.findViewById(R.id.title_text);
				titleView.setText(R.string.title_sender_gifts);
				
				leftButton = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
				// The menu icon is used with the tab bar, and the back icon is used without it, as
				// in GiftReceivedFragment.
				if (isUseTabBar()) {
					leftButton.setImageResource(R.drawable.titlebar_menu_selector);
				} else {
					leftButton.setImageResource(R.drawable.back_btn_selector);
				}
				
				leftButton.setOnClickListener(new BackClickListener(this));
				
				rootContainer.findViewById(R.id.title_text).setVisibility(View.GONE);
				rootContainer.findViewById(R.id.tab_group).setVisibility(View.VISIBLE);
				((TextView) rootContainer.findViewById(R.id.empty_text)).setText(R.string.empty_follow);
				
				chargeTab = (Button) rootContainer.findViewById(R.id.tab_btn_left);
				freeTab = (Button) rootContainer.findViewById(R.id.tab_btn_right);
				
				chargeTab.setText(R.string.title_charge_gift);
				freeTab.setText(R.string.title_free_gift);
				
				// The initial tab selection mirrors chargeMode.
				if (chargeMode) {
					chargeTab.setSelected(true);
					freeTab.setSelected(false);
				} else {
					chargeTab.setSelected(false);
					freeTab.setSelected(true);
				}
				
				chargeTab.setOnClickListener(this);
				freeTab.setOnClickListener(this);
			}

			view = super.onCreateView(inflater, container, savedInstanceState);
		} else {
			view = null;
		}

		return view;
	}

	@Override
	public final void setLoadingMore(boolean isLoading) {
		// When starting, the loading view is attached before super shows it; when stopping, super
		// runs first and the view is detached after.
		if (isLoading) {
			if (pullList.A() == 0) {
				pullList.b(loadingMoreView);
			}
			
			super.setLoadingMore(isLoading);
		} else {
			super.setLoadingMore(isLoading);
			
			if (pullList.A() > 0) {
				pullList.c(loadingMoreView);
			}
		}
	}

	@Override
	public final void onLoaded(boolean isLoadingMore, Object msg) {
		// Only a fresh load detaches the loading-more view; a load-more leaves it for
		// setLoadingMore to handle.
		if(!isLoadingMore){
			if(pullList.A() > 0){
				pullList.c(loadingMoreView);
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setupContent() {
		// The model is created once, with the giftType current at that moment; later tab switches
		// reach it through refreshList.
		if (dataModel == null) {
			dataModel = new GiftSendedModel(context, handler);
			((GiftSendedModel) dataModel).setTargetUid(giftType);
		}
	}

	@Override
	public final void onRefreshed(Object msg) {
		setLoadingVisible(false);
		
		if(pullList.A() > 0){
			pullList.c(loadingMoreView);
		}
		
		if(adapter.getCount() == 0){
			pullList.a(emptyView);
		}
		
		adapter.notifyDataSetChanged();
		pullList.q();
		chargeTab.setEnabled(true);
		freeTab.setEnabled(true);
	}

	@Override
	public final void onErrorResult(Object msg) {
		// Enables the tabs here as well, so a failed reload does not leave them locked.
		super.onErrorResult(msg);

		if(adapter.getCount() == 0){
			pullList.a(emptyView);
		}
		
		pullList.q();
		chargeTab.setEnabled(true);
		freeTab.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			((BeautyHunting) getActivity()).onTitleLeftClick();
			break;
			
		case R.id.tab_btn_left:
			// Tapping the tab that is already selected does nothing. Example: in paid mode, the
			// left tab is a no-op, while the right tab switches to "rose" and reloads.
			if (!chargeMode) {
				chargeTab.setSelected(true);
				freeTab.setSelected(false);
				
				giftType = "paid";
				chargeMode = true;
				
				refreshList();
			}
			break;
		case R.id.tab_btn_right:
			if (chargeMode) {
				chargeTab.setSelected(false);
				freeTab.setSelected(true);
				
				giftType = "rose";
				chargeMode = false;
				
				refreshList();
			}
			
			break;
		}
	}
	
	private void refreshList() {
		// setTargetUid returns whether the value changed, and the adapter is refreshed only in
		// that case.
		boolean targetUidChanged = ((GiftSendedModel) dataModel).setTargetUid(giftType);
		
		if (targetUidChanged) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
		// When reloadAndClear reports a reload, both tabs are locked to block another switch until
		// a result arrives, and null is passed where onRefreshed passes emptyView.
		if (reloadAndClear(true)) {
			chargeTab.setEnabled(false);
			freeTab.setEnabled(false);
			pullList.a((View) null);
		}
		
		// Runs whether or not a reload started.
		setLoadingMore(false);
	}

}
