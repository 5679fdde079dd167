/*
 * Drives the side menu. It shows either the signed-in user's card (name, signature, ranking icon,
 * avatar and counter badges) or a login button, along with a list of navigation entries, and on
 * attach it picks the content screen BeautyHunting opens first. View fields are assigned in
 * onCreateView and the refresh methods use them, so those methods must not run earlier;
 * refreshUserInfo guards this with its nameView check. A MenuRefreshListener stays attached to
 * AppStateManager from onCreate to onDestroy, redraw requests also arrive as MenuHandler messages
 * 0 to 3, and onResume and refresh queue a MenuRefreshTask on a single-thread executor.
 */
package com.baidu.beautyhunting.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.AppStateManager;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.ChangeListener;
import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.LoginEntryActivity;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.RecommendationActivity;
import com.baidu.beautyhunting.TransitionType;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.stats.ActionTracker;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.FavoritePhotos;
import com.baidu.beautyhunting.util.FavoriteUsers;
import com.baidu.beautyhunting.util.RecommendSwitch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The menu.
 */
public final class MenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * The Constant menuIcons.
	 */
	private final static int[] menuIcons = {
		R.drawable.icon_top1_small, R.drawable.icon_top2_small,
		R.drawable.icon_top3_small
	};
	/**
	 * The avatar url.
	 */
	String lastAvatarUrl = "invalid contsing";
	/**
	 * The avatar view.
	 */
	ImageView avatarView;
	/**
	 * The beauty hunting.
	 */
	BeautyHunting beautyHunting;
	/**
	 * The name view.
	 */
	private TextView nameView;
	/**
	 * The singature view.
	 */
	private TextView signatureView;
	/**
	 * The user info messages view.
	 */
	private View userInfoMsgs;
	/**
	 * The comment icon.
	 */
	private ImageView commentIcon;
	/**
	 * The comment count view.
	 */
	private TextView commentCount;
	/**
	 * The like icon.
	 */
	private ImageView likeIcon;
	/**
	 * The like count view.
	 */
	private TextView likeCount;
	/**
	 * The privmsg icon.
	 */
	private ImageView privmsgIcon;
	/**
	 * The privmsg count view.
	 */
	private TextView privmsgCount;
	/**
	 * The indicator of having gift.
	 */
	private View giftIndicator;
	/**
	 * The gift icon.
	 */
	private ImageView giftIcon;
	/**
	 * The gift count view.
	 */
	private TextView giftCount;
	/**
	 * The giftleft.
	 */
	private TextView giftLeftView;
	/**
	 * The button of login-entry.
	 */
	private Button loginButton;
	/**
	 * The button of gift.
	 */
	private ImageButton giftButton;
	/**
	 * The menulist.
	 */
	private ListView menuList;
	/**
	 * The adapter of menu.
	 */
	BaseAdapter adapter = new MenuAdapter(this);
	/**
	 * The menu items.
	 */
	static ArrayList<int[]> menuItems = new ArrayList<int[]>();
	static {
		// Each entry is {label string, icon drawable, BeautyHunting fragment constant}. Because
		// the list is static, it is filled once when the class loads and shared by every
		// MenuFragment instance.
		menuItems.add(new int[] {
				R.string.beauty_hall, R.drawable.menu_icon_home, BeautyHunting.FRAGMENT_BEAUTY_HALL 
		});
		menuItems.add(new int[] {
				R.string.find, R.drawable.menu_icon_search, BeautyHunting.FRAGMENT_FIND
		});
		menuItems.add(new int[] {
				R.string.ranking_list, R.drawable.menu_icon_list, BeautyHunting.FRAGMENT_RANKING_LIST
		});
		menuItems.add(new int[] {
				R.string.title_goddess, R.drawable.menu_icon_friend, BeautyHunting.FRAGMENT_GODDESS 
		});
		menuItems.add(new int[] {
				R.string.beauty_star, R.drawable.menu_icon_star, BeautyHunting.FRAGMENT_BEAUTY_STAR
		});
		menuItems.add(new int[] {
				R.string.welfare_title, R.drawable.menu_icon_welfare , BeautyHunting.FRAGMENT_WELFARE
		});
		menuItems.add(new int[] {
				R.string.near_by_title, R.drawable.menu_icon_near, BeautyHunting.FRAGMENT_NEARBY
		});
		menuItems.add(new int[] {
				R.string.menu_search, R.drawable.titlebar_icon_invite, BeautyHunting.FRAGMENT_SEARCH
		});
		menuItems.add(new int[] {
				R.string.myfans_title, R.drawable.menu_icon_eye, BeautyHunting.FRAGMENT_MY_FANS
		});
	}

	/**
	 * Count change listener.
	 */
	private ChangeListener countListener = new MenuRefreshListener(this);
	/**
	 * The handler.
	 */
	Handler handler = new MenuHandler(this);
	/**
	 * The listener.
	 */
	private FragmentActionCallback listener;
	/**
	 * The executor.
	 */
	private ExecutorService executor;
	/**
	 * The flag to indicating it is the first run.
	 */
	private boolean firstRun = true;

	@Override
	public void onCreate(Bundle state) {
		// The host must be a BeautyHunting; any other activity makes this cast throw
		// ClassCastException.
		beautyHunting = (BeautyHunting) getActivity();
		// Registered under key 1 here and removed in onDestroy() with the same key and instance, so
		// changing one means changing the other.
		AppStateManager.getInstance().addListener(1, countListener);

		super.onCreate(state);
	}

	@Override
	public void onClick(View v) {
		// Every branch here except the gift and login buttons logs a "MENU" stats event after
		// acting.
		switch (v.getId()) {
		case R.id.title_button_right:
			beautyHunting.toSettings(v);
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "setting_PV");
			break;
		case R.id.title_button_left:
			openRecommendation();
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "recommend_PV");
			break;
		case R.id.user_avatar:
			// A tap on the avatar opens the user's own profile when the identity is valid, and
			// otherwise the same login screen as the login button.
			if (IdentityManager.getInstance(beautyHunting).isValid()) {
				IdentityManager id = IdentityManager
						.getInstance(beautyHunting);
				beautyHunting.openUserProfile(id.getUid(), id.getNickName());
			} else {
				Intent intent2 = new Intent(beautyHunting, LoginEntryActivity.class);
				beautyHunting.startActivity(intent2);
				beautyHunting.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "avatar_PV");
			break;
		case R.id.menu_comment:
			// refreshBadges reads getLastIndex() as the comment count, so zeroing it clears the
			// comment badge. Message 0 then makes MenuHandler redraw the badges before the
			// comments open.
			AppStateManager.getInstance().setLastIndex(0);
			handler.sendEmptyMessage(0);
			beautyHunting.openComments();
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "comment_PV");
			break;
		case R.id.menu_like:
			beautyHunting.openLikes();
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "lick_PV");
			break;
		case R.id.menu_privmsg:
			// Private messages follow the same pattern: the pending count feeds that badge, so it
			// is zeroed and redrawn first. Action 118 is sent only if setMessageListener has
			// supplied a listener.
			AppStateManager.getInstance().setPendingCount(0);
			handler.sendEmptyMessage(0);
			if (listener != null) {
				listener.onAction(118, 0, null, true);
			}
			com.baidu.mobstat.b_2.b(beautyHunting, "MENU", "private_msg_PV");
			break;
		case R.id.menu_gift:
			beautyHunting.openGifts();
			break;
		case R.id.login_btn:
			Intent intent2 = new Intent(beautyHunting, LoginEntryActivity.class);
			beautyHunting.startActivity(intent2);
			beautyHunting.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		beautyHunting = (BeautyHunting) getActivity();
		// Inflating with a null root ignores the layout_ attributes on the layout's root element.
		View view = inflater.inflate(R.layout.menu_content, null);

		view.findViewById(R.id.title_button_right).setOnClickListener(this);
		// The left title button gets a click listener only while RecommendSwitch is enabled;
		// otherwise it is hidden with GONE, so openRecommendation cannot be reached from it.
		if (RecommendSwitch.getInstance(getActivity()).isEnabled()) {
			view.findViewById(R.id.title_button_left).setOnClickListener(this);
		} else {
			view.findViewById(R.id.title_button_left).setVisibility(View.GONE);
		}
		
		avatarView = (ImageView) view.findViewById(R.id.user_avatar);
		
		nameView = (TextView) view.findViewById(R.id.user_name);
		signatureView = (TextView) view.findViewById(R.id.user_signature);
		loginButton = (Button) view.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		giftButton = (ImageButton) view.findViewById(R.id.title_button_gift);

		userInfoMsgs = view.findViewById(R.id.user_info_msgs);
		commentIcon = (ImageView) view.findViewById(R.id.menu_comment);
		commentIcon.setOnClickListener(this);
		commentCount = (TextView) view.findViewById(R.id.menu_comment_count);
		likeIcon = (ImageView) view.findViewById(R.id.menu_like);
		likeIcon.setOnClickListener(this);
		likeCount = (TextView) view.findViewById(R.id.menu_like_count);
		privmsgIcon = (ImageView) view.findViewById(R.id.menu_privmsg);
		privmsgIcon.setOnClickListener(this);
		privmsgCount = (TextView) view.findViewById(R.id.menu_privmsg_count);
		giftIndicator = view.findViewById(R.id.menu_gift_indicate);
		giftIcon = (ImageView) view.findViewById(R.id.menu_gift);
		giftIcon.setOnClickListener(this);
		giftCount = (TextView) view.findViewById(R.id.menu_gift_count);
		giftLeftView = (TextView) view.findViewById(R.id.tx_gift_left);

		// This call comes after every view field above is assigned, because refreshUserInfo and
		// the refreshBadges call inside it use those fields, with only nameView checked for null.
		refreshUserInfo();

		menuList = (ListView) view.findViewById(R.id.menu_list);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));

		IdentityManager.getInstance(beautyHunting).updateFromServer(beautyHunting);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int lastFragment = -1;

		if (savedInstanceState != null) {
			lastFragment = savedInstanceState.getInt("lastFragment");
		}
		// getInstance is called only for its effect with the base context; its return value is
		// dropped and the static accessors below do the work.
		SharedPrefs.getInstance(getActivity().getBaseContext());
		lastFragment = SharedPrefs.getInt("last_fragment", -1);
		// The stored fragment is read once, then reset to -1 and committed. The next start
		// therefore takes the rank branch below unless a fragment is stored again.
		SharedPrefs.putInt("last_fragment", -1);
		SharedPrefs.commit();
		if (lastFragment != -1) {
			if (lastFragment == BeautyHunting.FRAGMENT_USER_PROFILE) {
				// A new start has no saved state: then the uid is unknown and the hall shows.
				String uid = savedInstanceState == null ? null : savedInstanceState.getString("uid");
				String uname = savedInstanceState == null ? null : savedInstanceState.getString("uname");
				if (uid != null) {
					beautyHunting.openUserProfile(uid, uname);
				} else {
					beautyHunting.showFragment(BeautyHunting.FRAGMENT_BEAUTY_HALL, TransitionType.NONE);
				}
			} else if (lastFragment == BeautyHunting.FRAGMENT_MY_FANS) {
				// My fans needs a valid identity; without one the login entry opens instead.
				if (!IdentityManager.getInstance(beautyHunting).isValid()) {
					beautyHunting.openLoginEntry();
				} else {
					beautyHunting.showFragment(BeautyHunting.FRAGMENT_MY_FANS, TransitionType.NONE);
				}
			} else {
				// Any other stored value is shown only if it lies strictly between 0 and
				// FRAGMENT_COUNT. A value of 0, a negative other than -1, or one at or past
				// FRAGMENT_COUNT falls back to the beauty hall.
				if (lastFragment > 0 && lastFragment < BeautyHunting.FRAGMENT_COUNT) {
					beautyHunting.showFragment(lastFragment, TransitionType.NONE);
				} else {
					beautyHunting.showFragment(BeautyHunting.FRAGMENT_BEAUTY_HALL, TransitionType.NONE);
				}
			}
			
		} else {
			// With no stored fragment, the rank picks the first screen: 2 opens the ranking list,
			// 3 the beauty star screen, and 0 or any other value the beauty hall. Each early
			// return skips the hall call at the end.
			int fragmentTag = AppStateManager.getInstance().getRank();
			if (fragmentTag != 0) {
				if (fragmentTag == 2) {
					beautyHunting.showFragment(BeautyHunting.FRAGMENT_RANKING_LIST, TransitionType.NONE);
					return;
				} if (fragmentTag == 3) {
					beautyHunting.showFragment(BeautyHunting.FRAGMENT_BEAUTY_STAR, TransitionType.NONE);
					return;
				}
			} 
			beautyHunting.showFragment(BeautyHunting.FRAGMENT_BEAUTY_HALL, TransitionType.NONE);
		}
	}

	@Override
	public void onDestroy() {
		// Paired with addListener in onCreate(). Once beautyHunting is nulled, the code guarded by its
		// null checks is skipped.
		AppStateManager.getInstance().removeListener(1, countListener);
		// shutdown still runs an already queued MenuRefreshTask but accepts no new ones;
		// runInBackground builds a fresh executor if it is called afterwards.
		if (executor != null) {
			executor.shutdown();
		}
		beautyHunting = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume the badges and the user card are redrawn from current state and a
		// background task is queued.
		refreshBadges();
		refreshUserInfo();
		runInBackground();
	}

	/**
	 * Runs the menu refresh task on a background executor.
	 */
	public void runInBackground() {
		// The executor is created on first use and again after onDestroy has shut it down. Having
		// a single thread means queued tasks run one at a time, in submission order.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		
		// Each call queues another task, so repeated resumes or refresh() calls line up several
		// MenuRefreshTask runs.
		executor.execute(new MenuRefreshTask(this));
	}

	/**
	 * Opens the recommendation screen.
	 */
	void openRecommendation() {
		// The nav click is logged before the activity check, so it is recorded even when the
		// fragment is detached and nothing opens.
		ActionTracker.getInstance().logNavClick(beautyHunting, 10008);
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, RecommendationActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Refreshes the counters of the pending items.
	 */
	final void refreshBadges() {
		// When signed out, only the gift-left text and the messages row are hidden; the badge
		// views inside that row keep their last state.
		if (!IdentityManager.getInstance(beautyHunting).isValid()) {
			giftLeftView.setVisibility(View.GONE);
			userInfoMsgs.setVisibility(View.GONE);
			return;
		}

		// comments
		int count = AppStateManager.getInstance().getLastIndex();
		commentIcon.setVisibility(View.VISIBLE);
		// Each badge follows the same rule: a count of 0 or less unselects the icon and hides the
		// number with INVISIBLE, which keeps its space. A count of 1 to 999 shows the number, and
		// 1000 or more shows "999+". For example, 42 shows "42" and 1500 shows "999+".
		if (count <= 0) {
			commentIcon.setSelected(false);
			commentCount.setVisibility(View.INVISIBLE);
		} else {
			commentIcon.setSelected(true);
			commentCount.setVisibility(View.VISIBLE);
			if (count >= 1000) {
				commentCount.setText("999+");
			} else {
				commentCount.setText(String.valueOf(count));
			}
		}
		
		// likes
		count = AppStateManager.getInstance().getMainTab();
		// The like badge reads getMainTab() as its count.
		likeIcon.setVisibility(View.VISIBLE);
		if (count <= 0) {
			likeIcon.setSelected(false);
			likeCount.setVisibility(View.INVISIBLE);
		} else {
			likeIcon.setSelected(true);
			likeCount.setVisibility(View.VISIBLE);
			if (count >= 1000) {
				likeCount.setText("999+");
			} else {
				likeCount.setText(String.valueOf(count));
			}
		}
		
		// gifts
		AppStateManager ap = AppStateManager.getInstance();
		// The gift badge is the sum of six AppStateManager values: sort type, to-page, start
		// offset, end offset, retry count and max count. With 2, 0, 1, 0, 0 and 3 the sum is 6,
		// and the badge shows "6".
		int sum = ap.getSortType() + ap.getToPage() 
				+ ap.getStartOffset() + ap.getEndOffset() + ap.getRetryCount();
		
		sum += ap.getMaxCount();
		giftIcon.setVisibility(View.VISIBLE);
		if (sum <= 0) {
			giftIcon.setSelected(false);
			giftCount.setVisibility(View.INVISIBLE);
		} else {
			giftIcon.setSelected(true);
			giftCount.setVisibility(View.VISIBLE);
			if (sum >= 1000) {
				giftCount.setText("999+");
			} else {
				giftCount.setText(String.valueOf(sum));
			}
		}
		
		// The private-message badge uses the pending count that the privmsg click sets to zero.
		sum = AppStateManager.getInstance().getPendingCount();
		privmsgIcon.setVisibility(View.VISIBLE);
		if (sum <= 0) {
			privmsgIcon.setSelected(false);
			privmsgCount.setVisibility(View.INVISIBLE);
		} else {
			privmsgIcon.setSelected(true);
			privmsgCount.setVisibility(View.VISIBLE);
			if (sum >= 1000) {
				privmsgCount.setText("999+");
			} else {
				privmsgCount.setText(String.valueOf(sum));
			}
		}
		// beautyHunting is null after onDestroy(). The gift-left text needs it for string lookup and is
		// then left unchanged.
		if (beautyHunting != null) {
			// getFromPage() is read as the number of gifts left. A positive value such as 5 fills
			// gift_left_num with 5 and selects the gift button; 0 or less shows gift_none_left and
			// unselects the button.
			int giftLeft = AppStateManager.getInstance().getFromPage();
			if (giftLeft > 0) {
				giftLeftView.setText(beautyHunting.getString(R.string.gift_left_num, giftLeft));
				giftButton.setSelected(true);
			} else {
				giftLeftView.setText(beautyHunting.getString(R.string.gift_none_left));
				giftButton.setSelected(false);
			}
			giftLeftView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refreshes the user info section of the menu.
	 */
	final void refreshUserInfo() {
		// nameView is null until onCreateView has run, so calls that arrive earlier, for example
		// through MenuHandler message 1, return without touching any view.
		if (nameView == null) {
			return;
		}
		
		refreshBadges();

		IdentityManager id = IdentityManager.getInstance(beautyHunting);
		if (id.isValid()) {
			loginButton.setVisibility(View.GONE);			
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(id.getNickName());
			signatureView.setVisibility(View.VISIBLE);
			signatureView.setText(id.getSignature());
			giftButton.setVisibility(View.VISIBLE);
			Integer ranking = id.getRanking();
			// Only rankings 1 to 3 get an icon, indexed as ranking - 1: ranking 2 uses
			// icon_top2_small, bounded to a 20dp square. A null ranking, 0, or 4 and above clears
			// the right drawable.
			if (ranking != null && ranking > 0 && ranking < 4) {
				Drawable drawable = beautyHunting.getResources().getDrawable(menuIcons[ranking - 1]);
				drawable.setBounds(0, 0, CommonUtils.dpToPx(beautyHunting, 20.0F), CommonUtils.dpToPx(beautyHunting, 20.0F));
				nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			userInfoMsgs.setVisibility(View.VISIBLE);
			String gender = IdentityManager.getInstance(beautyHunting).getGender();
			// A gender of "0" shows the gift indicator; any other value, including null, hides it.
			if (TextUtils.equals("0", gender)) {
				giftIndicator.setVisibility(View.VISIBLE);
			} else {
				giftIndicator.setVisibility(View.GONE);
			}
			// Favourite users and photos are synced on every refresh while the user is signed in.
			FavoriteUsers.syncFavoriteUsers(beautyHunting);
			FavoritePhotos.syncFavoritePhotos(beautyHunting);
		} else {
			nameView.setVisibility(View.GONE);
			signatureView.setVisibility(View.GONE);
			userInfoMsgs.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			giftButton.setVisibility(View.GONE);
		}
		
		avatarView.setClickable(true);
		avatarView.setOnClickListener(this);
		// Resetting lastAvatarUrl to "" means updateAvatar will not skip a non-empty head value as
		// already shown.
		lastAvatarUrl = "";
		// When signed out, the default head drawable is cut to a 35dp circle and shown at once;
		// updateAvatar below still runs for the stored head value.
		if (!IdentityManager.getInstance(getActivity()).isValid()) {
			
			Bitmap avatarDefaultBitmap = BitmapFactory.decodeResource(
					beautyHunting.getResources(), R.drawable.menu_default_head);
			Bitmap bammap = null;
			avatarDefaultBitmap = com.baidu.beautyhunting.util.BitmapUtil
					.toCircle(
							avatarDefaultBitmap,
							com.baidu.beautyhunting.util.CommonUtils.dpToPx(
									beautyHunting, 35.0F));
			bammap = avatarDefaultBitmap;
			if (bammap != null) {
				avatarView.setImageBitmap(bammap);
			}
		}
		updateAvatar(id);
	}

	/**
	 * Sets the listener that receives the menu's actions.
	 */
	public final void setMessageListener(FragmentActionCallback listener) {
		this.listener = listener;
	}

	/**
	 * Updates the avatar icon.
	 * 
	 * @param id
	 *            the personal identity.
	 */
	void updateAvatar(IdentityManager id) {
		String headString = id.getHead();
		// A head value equal to the last one is skipped, so the same image is not loaded again;
		// refreshUserInfo clears lastAvatarUrl to force a new load.
		if (!TextUtils.equals(lastAvatarUrl, headString)) {
			String headUrl = ImageUrlCache.getInstance().getSizedUrl(headString, 311,
					"selftimerandroid_head");
			// An empty sized url starts no load.
			if (!TextUtils.isEmpty(headUrl)) {
				// Skipped once onDestroy() has cleared beautyHunting.
				if (beautyHunting != null) {
					// The load is asynchronous, and the listener receives the raw head value
					// rather than the sized url.
					ImageLoader.getInstance().loadImage(headUrl, new AvatarLoadListener(this, headString));
				}
			}
		}
	}

	/**
	 * Asks the handler to refresh the menu list.
	 */
	public final void onTabSelected() {
		// Message 3 makes MenuHandler call notifyDataSetChanged on the adapter.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * Redraws the user card and badges and fetches fresh counters; run when the menu opens.
	 */
	public final void refresh() {
		requestUserInfoRefresh();
		runInBackground();
	}

	public final void requestUserInfoRefresh() {
		
		// Posting message 1, instead of calling refreshUserInfo directly, runs the redraw on the
		// looper the handler was created with, so callers on other threads can use this.
		handler.sendEmptyMessage(1);
	}
}
