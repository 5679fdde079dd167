/*
 * Lists users from the Weibo service for inviting, with keyword search, cursor paging, and an
 * invite button on each row. While searching is set, deliver consumes the result Messages: what 0
 * appends a page of users and advances the cursor, what 1 adds a single user, what 4 and 5 record
 * invited ids, and what 10 turns the footer into a retry prompt. results and resultIds grow
 * together, and resultIds keeps a user from being added twice. onActivityCreated requests the
 * first page and copies a bundled logo into app files, whose path is sent with each invite.
 * Requests are issued only when inviteType is 1.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONSinaUserInfo;
import com.baidu.beautyhunting.model.json.JSONSinaUsers;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.util.WeiboManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class InviteSearchFragment extends BaseListFragment implements
		View.OnClickListener {
	
	public static final String TAG = InviteSearchFragment.class.getSimpleName();
	
	private EditText searchInput;
	private Button searchButton;
	Button clearButton;
	private ListView resultList;
	private TextView titleView;

	LinearLayout loadingMoreView2;
	ImageView progressView;
	TextView loadingTipsView;
	Animation rotateAnimation;

	/**
	 * 0 by default and 1 after setWeiboMode; only 1 issues requests, and the value also picks the
	 * title when the layout is first inflated.
	 */
	int inviteType = 0;

	/**
	 * True while the footer shows the "more" or retry state; the DONE state, a new search,
	 * onTabSelected and stopLoadingMore clear it.
	 */
	boolean loadingMore = false;

	/**
	 * While false, deliver passes every message to the base class.
	 */
	private boolean searching = false;
	/**
	 * next_cursor from the last page; 0 requests the first page.
	 */
	private int cursor = 0;
	
	/**
	 * Ids reported by messages 4 and 5, each stored once.
	 */
	ArrayList<String> invitedNames = new ArrayList<String>();

	/**
	 * Ids of the entries in results, in the same order; used for duplicate checks.
	 */
	private ArrayList<String> resultIds = new ArrayList<String>();
	private BaseAdapter adapter = new SearchResultAdapter(this);
	ArrayList<SearchUserItem> results = new ArrayList<SearchUserItem>();
	
	/**
	 * Stays null until the logo asset has a file path.
	 */
	private String imagePath = null;

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_INVITE_SEARCH;
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void onRefreshed(Object msg) {
	}

	@Override
	public final void onLoaded(boolean isLoadingMore, Object msg) {
	}

	@Override
	public final void onItemChanged(Object item) {
	}

	@Override
	public final void onItemUpdated(Object item) {
	}

	public InviteSearchFragment() {
		super(false);
	}

	/**
	 * Clears the results only on an actual change, so a second call keeps the current list.
	 */
	public final void setWeiboMode() {
		if (inviteType != 1) {
			inviteType = 1;
			results.clear();
			resultIds.clear();
			adapter.notifyDataSetChanged();
		}

	}

	private void resetSearch() {
		// The cursor is zeroed first so checkNetworkAndSearch asks for the first page; the lists
		// are cleared only when online, so going offline leaves the old results visible.
		cursor = 0;
		
		if (checkNetworkAndSearch()) {
			// The loading indicator is shown only in Weibo mode, since only that mode sends a
			// request.
			setLoadingVisible(inviteType == 1);
			loadingMore = false;
			searching = true;

			results.clear();
			resultIds.clear();
			adapter.notifyDataSetChanged();

			// Null until onCreateView has run, so before then only the data is cleared.
			if (loadingMoreView2 != null) {
				loadingMoreView2.setVisibility(View.GONE);
				resultList.setAdapter(adapter);
				searchButton.setText(R.string.search);
			}
		}
	}

	/**
	 * Returns the online state, not whether a request went out; with inviteType 0 it returns true
	 * and sends nothing.
	 */
	final boolean checkNetworkAndSearch() {
		boolean result = ConnectivityMonitor.getInstance(context).isOnline();

		if (!result) {
			ToastQueue.showToast(R.string.netork_no_conn);
		} else {
			switch (inviteType) {
			case 1:
				WeiboManager.requestUidInfo(getActivity(), new SinaUsersCallback(this), cursor);
				break;

			case 0:
				break;
			}
		}

		return result;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;

		if (container != null) {
			if (rootContainer == null) {
				rootContainer = (ViewGroup) inflater.inflate(
						R.layout.search_fragment, null, false);

				ImageButton backButton = (ImageButton) rootContainer
						.findViewById(R.id.title_button_left);
				backButton.setImageResource(R.drawable.back_btn_selector);
				backButton.setOnClickListener(new InviteClickListener(this));
				titleView = (TextView) rootContainer.findViewById(R.id.title_text);
				// The title is fixed at first inflation, so a later setWeiboMode does not change
				// it.
				titleView.setText(inviteType == 0 ? R.string.invite_contact
						: R.string.invite_weibo);

				loadingMoreView2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading_more, null);
				searchButton = (Button) rootContainer.findViewById(R.id.do_search);
				searchButton.setOnClickListener(this);
				clearButton = (Button) rootContainer.findViewById(R.id.clear_search_result);
				clearButton.setOnClickListener(this);
				clearButton.setVisibility(View.INVISIBLE);

				searchInput = (EditText) rootContainer.findViewById(R.id.search_keyword);
				searchInput.setSingleLine();
				CommonUtils.setMaxLength(searchInput, 30);
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
				
				// The footer row is a FrameLayout, so loadingMoreView2 can be set GONE while the
				// list's footer entry stays in place.
				FrameLayout loadingLayout = new FrameLayout(context);
				loadingLayout.addView(loadingMoreView2);
				
				resultList = (ListView) rootContainer.findViewById(R.id.search_list);
				resultList.addFooterView(loadingLayout);
				resultList.setAdapter(adapter);
				resultList.setOnScrollListener(new LoadMoreScrollListener3(this));

				progressView = (ImageView) loadingMoreView2.findViewById(R.id.progress);
				loadingTipsView = (TextView) loadingMoreView2.findViewById(R.id.loading_more_tips);
				
				loadingMoreView2.setVisibility(View.GONE);
			}

			view = super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	@Override
	public final void onReset() {
		Activity activity = getActivity();
		
		if(activity != null){
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		
		invitedNames.clear();
		resultIds.clear();
		results.clear();
		adapter.notifyDataSetChanged();
		
		super.onReset();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetSearch();
		Activity activity = getActivity();
		
		if(activity != null){
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			
			// An existing invite.png is reused without copying. On an IOException the method
			// returns with imagePath still null, so the next call tries again.
			if(imagePath == null){
				// copy the bundled invite logo into app storage once so it can be attached to posts
				File dir = new File(context.getFilesDir(), "invite.png");
				
				if(!dir.exists()){
					try {
						dir.createNewFile();
						FileOutputStream fos = new FileOutputStream(dir);
						InputStream input = context.getAssets().open("invite_logo.png");
							
						// Copies one byte per read until read returns -1.
						int c = input.read();
						
						while(-1 != c){
							fos.write(c);
							c = input.read();
						}
						
						input.close();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
				
				imagePath = dir.getAbsolutePath();
			}
		}
	}

	@Override
	public final void deliver(Message msg) {
		if (!searching) {
			super.deliver(msg);
		} else {
			// A single-user result (what 1) leaves the loading indicator up; every other message
			// hides it.
			if (msg.what != 1) {
				setLoadingVisible(false);
			}

			switch (msg.what) {
			case 1:
				JSONSinaUserInfo userInfo = (JSONSinaUserInfo) msg.obj;

				if (!resultIds.contains(userInfo.id)) {
					SearchUserItem item = new SearchUserItem(this);
					item.avatarUrl = userInfo.profile_image_url;
					item.uid = userInfo.id;
					item.nickname = userInfo.screen_name;
					results.add(item);
					resultIds.add(userInfo.id);
				}

				adapter.notifyDataSetChanged();

				break;

			case 0:
				// justResetSearch is true when this page arrives into an empty list. Example: a
				// first page with next_cursor 0 still goes to the MORE state, while a later page
				// with next_cursor 0 zeroes the cursor and goes to DONE. An empty page goes
				// straight to DONE, with the cursor already updated.
				boolean justResetSearch = false;
				JSONSinaUsers users = (JSONSinaUsers) msg.obj;
				cursor = users.next_cursor;

				justResetSearch = results.isEmpty();

				if (users.users.isEmpty()) {
					updateLoadingState(LOADING_STATE_DONE);
				} else {
					for (JSONSinaUserInfo user : users.users) {
						if (!resultIds.contains(user.id)) {
							SearchUserItem item = new SearchUserItem(this);
							item.avatarUrl = user.profile_image_url;
							item.uid = user.id;
							item.nickname = user.screen_name;
							results.add(item);
							resultIds.add(user.id);
						}
					}

					adapter.notifyDataSetChanged();

					// The first page scrolls the list back to the top.
					if (justResetSearch) {
						resultList.setSelection(0);
					}
					
					if (users.next_cursor == 0 && !justResetSearch) {
						cursor = 0;
						updateLoadingState(LOADING_STATE_DONE);
					} else {
						updateLoadingState(LOADING_STATE_MORE);
					}
				}

				break;

			case 2:
				// The empty view is attached only when the message carries no object.
				if (msg.obj == null) {
					resultList.setEmptyView(rootContainer.findViewById(R.id.empty_view));
				}

				break;
				
			case 3:
				ToastQueue.showToast(R.string.invite_fail);
				break;
				
			case 4:
				ToastQueue.showToast(R.string.invite_success);
				
				// Unlike what 5, which shows a duplicate notice, this case shows a success toast
				// before recording the id.
				String id = (String) msg.obj;
				
				if(!invitedNames.contains(id)){
					invitedNames.add(id);
				}
				
				adapter.notifyDataSetChanged();
				
				break;
				
			case 5:
				String id1 = (String) msg.obj;
				
				if(!invitedNames.contains(id1)){
					invitedNames.add(id1);
				}
				
				adapter.notifyDataSetChanged();
				
				ToastQueue.showToast(R.string.invite_dup);
				break;

			case 10:
				updateLoadingState(LOADING_STATE_FAIL);

				break;

			// Unknown codes fall through to the base class even while searching.
			default:
				super.deliver(msg);
				break;
			}
		}
	}

	/**
	 * States for updateLoadingState: MORE shows a spinner, FAIL shows a clickable retry footer,
	 * and DONE hides the footer.
	 */
	private static final int LOADING_STATE_MORE = 0;
	private static final int LOADING_STATE_FAIL = 1;
	private static final int LOADING_STATE_DONE = 2;

	private void updateLoadingState(int state) {
		// Does nothing before the view exists; the DONE state shows a toast each time it is
		// reached.
		if (loadingMoreView2 != null) {
			switch (state) {
			case LOADING_STATE_MORE:
				loadingMore = true;
				loadingMoreView2.setVisibility(View.VISIBLE);
				loadingMoreView2.setClickable(false);
				progressView.setVisibility(View.VISIBLE);
				loadingTipsView.setText(R.string.loading_more_tips);

				break;

			case LOADING_STATE_FAIL:
				loadingMore = true;
				loadingMoreView2.setVisibility(View.VISIBLE);
				progressView.clearAnimation();
				progressView.setVisibility(View.GONE);
				loadingMoreView2.setClickable(true);
				// Each failure installs a new listener, replacing the previous one.
				loadingMoreView2.setOnClickListener(new RetryClickListener(this));
				loadingTipsView.setText(R.string.loading_more_fail_tips);

				break;

			case LOADING_STATE_DONE:
				loadingMore = false;
				loadingMoreView2.setVisibility(View.GONE);
				ToastQueue.showToast(R.string.load_data_done);

				break;

			default:
				break;
			}
		}
	}

	void stopLoadingMore() {
		loadingMore = false;
	}

	// requests the next page again after a failed load
	void retryLoadMore() {
		// The cursor is not reset, so the page that failed is requested again; when offline, only
		// a toast appears and the footer stays in the FAIL state.
		if (checkNetworkAndSearch()) {
			loadingMoreView2.setClickable(false);
			progressView.setVisibility(View.VISIBLE);
			loadingTipsView.setText(R.string.loading_more_tips);
			new Handler().post(new LoadingAnimationRunner(this));
		}
	}

	@Override
	public final void onTabSelected() {
		// Stops accepting result messages, resets paging, and moves focus to the title so the
		// search field loses focus before action 2 is dispatched with this tab's index.
		searching = false;
		CommonUtils.hideSoftKeyboard(getActivity());

		if (titleView != null) {
			titleView.setFocusable(true);

			titleView.setFocusableInTouchMode(true);

			titleView.requestFocus();

			titleView.requestFocusFromTouch();
		}

		loadingMore = false;
		cursor = 0;

		this.actionDispatcher.onAction(2, this.getTabIndex(), null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_search:
			String keyword = searchInput.getText().toString().trim();
			
			// An empty keyword goes back to the full paged list through resetSearch; otherwise the
			// lists and footer are cleared, even when offline, before the keyword request is sent.
			if (TextUtils.isEmpty(keyword)) {
				resetSearch();
			} else {
				results.clear();
				resultIds.clear();
				loadingMore = false;
				cursor = 0;
				loadingMoreView2.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();

				switch (inviteType) {
				case 1:
					if (!ConnectivityMonitor.getInstance(context).isOnline()) {
						ToastQueue.showToast(R.string.netork_no_conn);
					} else {
						searching = true;
						setLoadingVisible(true);
						WeiboManager.requestAttentions(getActivity(), keyword, new SinaSearchCallback(this));
					}

					break;
				}

			}
			
			break;
			
		case R.id.clear_search_result:
			// Clears only the input text; the current results stay.
			searchInput.setText("");

			break;
			
		case R.id.search_item_btn:
			Object tag = v.getTag();
			// The button's tag holds the row position as an Integer, and the uid and nickname are
			// read from results at that position.
			int position = (Integer) tag;
			
			switch (inviteType) {
			case 0:
				break;

			case 1:
				if (!ConnectivityMonitor.getInstance(context).isOnline()) {
					ToastQueue.showToast(R.string.netork_no_conn);
				} else {
					setLoadingVisible(true);
					String uid = results.get(position).uid;

					// The post text is invite_weibo_text with the nickname, followed by
					// share_link, and imagePath attaches the copied logo.
					String sinaText = context.getString(R.string.invite_weibo_text, results.get(position).nickname) + context.getString(R.string.share_link);
							
					WeiboManager.requestUserTimeline(getActivity(), sinaText, imagePath, new SinaFollowCallback(this, uid));
				}
				
				break;
			}
			
			break;

		default:
			break;
		}
	}
}
