/*
 * Runs the contest sign-up page: a header with a banner and the user's entry status, above a
 * waterfall of contest photos. The election info (itemModel), remaining votes, photo list
 * (dataModel), quit model and vote controller all share the fragment's handler. Each is sent
 * through ModelMsgCenter and reports back through onItemUpdated or onItemChanged. When election
 * info arrives, onItemUpdated picks which views to show from the stage (tsStep) and entry state
 * (electState), and posts refreshTask on the handler for the countdowns. It then reloads the photo
 * list if its mode changed or a reload is pending. onPause cancels the pending refresh and banner
 * scrolling, and onResume restarts the scrolling.
 */
package com.baidu.beautyhunting.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ElectionInfoModel;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.ItemListener;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.PhotoTagModel;
import com.baidu.beautyhunting.model.VoteController;
import com.baidu.beautyhunting.model.VotePhotoListModel;
import com.baidu.beautyhunting.model.VoteRemainModel;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeUtil;
import com.baidu.beautyhunting.util.ToastQueue;
import com.baidu.beautyhunting.widget.AlertDialogBuilder;
import com.baidu.beautyhunting.widget.BannerItemListener;
import com.baidu.beautyhunting.widget.LightBanner;
import com.baidu.beautyhunting.widget.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选美大赛的报名页面：上方为大赛横幅和报名信息，下方为参赛照片的瀑布流。
 * 
 *       使用itemModel.getTsStep()取得的阶段tsStep进行判断：
 *       如果tsStep的值为：0或3，则不显示报名部分；如果tsStep的值为：1或2，则显示报名或投票的信息。
 */
public final class CampaignJoinFragment extends WaterFallFragment implements
		View.OnClickListener, ItemListener, BannerItemListener {

	/**
	 * Inflated once in onCreateView; setupTitleBar finds the banner and join views inside it, so
	 * it must exist before that call.
	 */
	private View header; // 列表头部View
	private TitleBar titleBar;

	/**
	 * Copied from userVoteModel on each update and lowered by one after each vote report;
	 * onItemClick only votes while it is above zero.
	 */
	private int votesLeft;
	/**
	 * Kept so setTitleText can be called before the title bar exists; onCreateView applies it when
	 * the bar is built.
	 */
	private String title;

	/**
	 * Re-requests election info. Every post is preceded by removeCallbacks, and onPause removes it
	 * too, so at most one is pending.
	 */
	private Runnable refreshTask = new ElectionRefreshTask(this);
	/**
	 * Target pixel size of the cropped contest photo, set when myPhoto is first looked up in
	 * onItemUpdated; loadMyPhoto reads it.
	 */
	private int photoWidth;
	private int photoHeight;

	private FrameLayout joinInfo;
	private FrameLayout joinLayout;
	private ImageView myPhoto;

	private LinearLayout joiningStep;
	private TextView countToVote;
	private TextView joinCount;

	private LinearLayout votingStep;
	private TextView countToEnd;
	private TextView electionRank;
	private TextView myVotes;

	/**
	 * Set on every election info update; ChangePhotoListener and the join and re-upload paths pass
	 * it to the activity before showing page 4.
	 */
	String electionId;
	/**
	 * Package-private so the banner listeners can reach it; null until setupTitleBar runs.
	 */
	LightBanner banner;
	private VoteController voteController;
	private VoteRemainModel userVoteModel;
	private ImageView markTag;
	private LinearLayout joiningButtons;
	private Button reUploadButton;
	/**
	 * Package-private so QuitElectionListener can set its ids and send it; its change report makes
	 * onItemChanged re-request election info.
	 */
	PhotoTagModel quitModel;
	/**
	 * Holds the last dialog built here, so the title bar's back button can dismiss it.
	 */
	private AlertDialogBuilder dialog;

	/**
	 * Used as the foreground color for every highlighted number or countdown on the page.
	 */
	private int highlightColor = 0xFFD5CF42;

	/**
	 * 构造。
	 */
	public CampaignJoinFragment() {
		super((byte) 0);
	}

	/**
	 * 使用设置好的关键字，生成高亮文字。
	 * 
	 * @param text
	 *            要生成的全部文字。
	 * @param start
	 *            高亮文字在全部文字中的起始位置。
	 * @param end
	 *            高亮文字在全部文字中的结束位置，不包含该位置。
	 */
	private Spannable buildHighlightedText(StringBuilder text, int start,
			int end) {
		// The text is copied, and only [start, end) gets the color and a 16 dip size. For example,
		// a prefix of 6 characters followed by "12" gives start 6 and end 8, so only the number is
		// highlighted.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text.toString());
		builder.setSpan(new ForegroundColorSpan(highlightColor), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(16, true), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	/**
	 * 载入自己的大赛照片。
	 */
	private void loadMyPhoto(ElectionInfoModel infoModel) {
		// Asks the URL cache for a crop of the stored photo, from its original width and height
		// down to photoWidth by photoHeight. onItemUpdated sets those sizes before either of its
		// calls here.
		String photoUrl = ImageUrlCache.getInstance().getCropUrl(
				infoModel.getPersonalSign(), photoWidth, photoHeight,
				infoModel.getPhotoWidth(), infoModel.getPhotoHeight());
		ImageLoader.getInstance().displayImage(photoUrl, myPhoto, imageOptions, imageFolder);
	}

	/**
	 * Does nothing unless ensureLogin succeeds. With true, a confirmation dialog comes first and
	 * ChangePhotoListener opens page 4 on OK. With false, the election id is set and page 4 is
	 * shown at once.
	 */
	private void showConfirmDialog(boolean dialogType) {
		boolean logined = ensureLogin(R.string.login_before_election);
		if (logined) {
			BeautyHunting hunting = (BeautyHunting) getActivity();
			if (hunting != null) {
				if (dialogType) {
					dialog = new AlertDialogBuilder(hunting,
							new ChangePhotoListener(this, hunting));
					dialog.setMessage(dialog.getString(R.string.change_photo_confirm))
							.setPositiveButton(dialog.getString(R.string.btn_ok))
							.setNegativeButton(dialog.getString(R.string.btn_cancel)).show();
				} else {
					hunting.setElectionId(electionId);
					hunting.showPage(4);
				}
			}
		}
	}

	@Override
	public int getPageType() {
		return BeautyHunting.PAGE_CAMPAIGN_JOIN;
	}

	/*
	 * 将横幅中的图片设置为null，释放图片占用的内存。
	 */
	@Override
	public void refreshData() {
		// The super call runs first; only direct ImageView children of the banner are cleared.
		super.refreshData();

		if (banner != null) {
			int count = banner.getChildCount();
			for (int i = 0; i < count; ++i) {
				View v = banner.getChildAt(i);
				if (v instanceof ImageView) {
					ImageView imageView = (ImageView) v;
					imageView.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	public void markNeedsReload() {
		super.markNeedsReload();

		// joinLayout and joinInfo are found in setupTitleBar, which runs whenever rootContainer is
		// first built. A non-null rootContainer therefore means both exist.
		if (rootContainer != null) {
			joinLayout.setVisibility(View.GONE);
			joinInfo.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setupTitleBar() {
		// Called once from onCreateView after header and rootContainer are inflated, because both
		// are read here.
		super.setupTitleBar();

		banner = (LightBanner) header.findViewById(R.id.banner);
		// The scroll view comes from rootContainer, not the header.
		banner.setScrollView((ScrollView) rootContainer
				.findViewById(R.id.scroll));

		joinLayout = (FrameLayout) header.findViewById(R.id.join_layout);
		joinLayout.findViewById(R.id.join_btn).setOnClickListener(this);
		joinInfo = (FrameLayout) header.findViewById(R.id.join_info);
	}

	@Override
	protected void reloadIfNeeded() {
		// Election info and remaining votes are requested on every call. The loading indicator
		// only shows when a reload is pending; the photo list itself is reloaded later from
		// onItemUpdated.
		ModelMsgCenter.getInstance().sendNow(context, itemModel);
		ModelMsgCenter.getInstance().sendNow(context, userVoteModel);
		if (needsReload) {
			setLoadingVisible(true);
		}
	}

	@Override
	public void onFirstShow() {
		// 重置审核失败提示的标志
		SharedPrefs.getInstance(context);
		// Setting it back to true lets the audit-failure toast in onItemUpdated show once more.
		SharedPrefs.putBoolean("auditing_fail", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container, no view is returned.
		if (container == null)
			return null;

		// The view tree is built only on the first call; later calls reuse it.
		if (rootContainer == null) {
			rootContainer = (ViewGroup) inflater.inflate(
					R.layout.layout_campaign_join, null, false);
			header = inflater.inflate(R.layout.campaign_join_header, null,
					false);

			titleBar = (TitleBar) rootContainer.findViewById(R.id.title_bar);
			titleBar.setTitle(title);
			titleBar.attachPresenter(this);
			titleBar.setExtraVisible(false);

			titleBar.setButtonImage(0,
					R.drawable.back_btn_selector);
			titleBar.setButtonClickListener(0, this);

			titleBar.setRightButtonExplain();
			titleBar.setButtonImage(1,
					R.drawable.bar_activity_word);
			titleBar.setButtonClickListener(1, this);
			int leftMargin = context.getResources().getDimensionPixelSize(
					R.dimen.title_right_btn_margin_right);
			int topMargin = context.getResources().getDimensionPixelSize(
					R.dimen.cell_info_padding);
			titleBar.setRightMargin(leftMargin, topMargin);

			// Runs after both layouts are inflated and before the header is added to the list.
			setupTitleBar();
			addHeaderView(header);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Models are created only when dataModel is still null. All of them post to the same
		// handler; only dataModel gets the action dispatcher as listener.
		if (dataModel == null) {
			dataModel = new VotePhotoListModel(context, handler, this);
			userVoteModel = new VoteRemainModel(context, handler);
			itemModel = new ElectionInfoModel(context, handler);
			dataModel.setListener(actionDispatcher);
			voteController = new VoteController(context, handler);
			quitModel = new PhotoTagModel(context, handler);
		}
	}

	@Override
	public void onItemClick(View view) {

		// Voting needs a login and a tag. With no votes left, stage 2 gets the no-votes-today
		// toast and any other stage gets the cannot-vote toast.
		if (ensureLogin(R.string.login_before_vote)) {
			// 视图的标签内容包含两部分，用逗号作为分隔。
			String tag = (String) view.getTag();
			if (tag != null) {
				if (votesLeft > 0) {
					String[] values = tag.split(",");
					// The tag parts go in reverse order, so tag "x,y" gives setSession("y", "x").
					voteController.setSession(values[1], values[0]);
					ModelMsgCenter.getInstance().sendNow(context,
							voteController);
				} else {
					if (((ElectionInfoModel) itemModel).getTsStep() == 2)
						ToastQueue.showToast(R.string.no_vote_today);
					else
						ToastQueue.showToast(R.string.cannot_vote_now);
				}
			}
		}
	}

	@Override
	public void onItemUpdated(final Object item) {
		/*
		 * 取得的赛事详情后，先将投票列表的显示状态重设， 再根据详情更新图片列表。
		 */
		// 模型的引用比较是必须的，因为item是不同的对象类型。
		if (item == itemModel) {

			ElectionInfoModel infoModel = ((ElectionInfoModel) itemModel);

			// notify banner to load new data.
			banner.setItems(infoModel.getBannerList(), this);

			int tsStep = infoModel.getTsStep(); // 获得当前的选美总流程阶段
			if (tsStep == 0 || tsStep == 3) {
				// 此阶段不显示报名入口和报名信息
				joinLayout.setVisibility(View.GONE);
				joinInfo.setVisibility(View.GONE);
			} else {
				// In stages 1 and 2, the entry area is shown only when getSex() returns 0; any
				// other value hides both join views.
				if (infoModel.getSex() == 0) {
					Resources res = context.getResources();

					// 初始化报名中的相关View
					if (joiningStep == null) {
						joiningStep = (LinearLayout) joinInfo
								.findViewById(R.id.joining_step);
						// 报名后参赛倒计时
						countToVote = (TextView) joiningStep
								.findViewById(R.id.count_to_vote);
						// 已报名人数
						joinCount = (TextView) joiningStep
								.findViewById(R.id.join_count);

						markTag = (ImageView) joinInfo
								.findViewById(R.id.mark_tag);
						joiningButtons = (LinearLayout) joiningStep
								.findViewById(R.id.joining_btns);
						reUploadButton = (Button) joiningStep
								.findViewById(R.id.btn_re_upload);
						reUploadButton.setOnClickListener(this);
						joiningStep.findViewById(R.id.btn_change_photo)
								.setOnClickListener(this);
						joiningStep.findViewById(R.id.btn_quit_election)
								.setOnClickListener(this);
					}
					if (myPhoto == null) { // 如果myPhoto为空, 则进行相关数据初始化
						myPhoto = (ImageView) joinInfo
								.findViewById(R.id.my_photo);
						// The photo box is election_width less 9 dp by election_height less 8 dp.
						int dpPadding = CommonUtils.dpToPx(context, 9.0F);
						int dpPadding2 = CommonUtils.dpToPx(context, 8.0F);

						photoWidth = res
								.getDimensionPixelSize(R.dimen.election_width)
								- dpPadding;
						photoHeight = res
								.getDimensionPixelSize(R.dimen.election_height)
								- dpPadding2;
					}

					if (votingStep == null) {
						votingStep = (LinearLayout) joinInfo
								.findViewById(R.id.voting_step);
						electionRank = (TextView) votingStep
								.findViewById(R.id.election_rank);
						countToEnd = (TextView) votingStep
								.findViewById(R.id.count_to_end);
						myVotes = (TextView) votingStep
								.findViewById(R.id.my_votes);
					}

					// By default joinInfo is shown and joinLayout hidden. Stage 1 with electState
					// 0 swaps them, so only the join button shows.
					joinInfo.setVisibility(View.VISIBLE);
					// logo view (join-layout = logo + "join-button")
					int electState = infoModel.getElectState();
					joinLayout.setVisibility(View.GONE);
					if (tsStep == 1) { // 报名流程

						votingStep.setVisibility(View.GONE); // 投票部分不可见
						joiningStep.setVisibility(View.VISIBLE); // 报名界面可见
						if (electState == 0) { // 没有报名的，就直接显示报名界面
							joinLayout.setVisibility(View.VISIBLE);
							joinInfo.setVisibility(View.GONE);
						} else {
							// Runs for every nonzero electState. Values other than 1, 2 or 3 leave
							// the mark and buttons as they were.
							loadMyPhoto(infoModel); // 需要加载图片
							if (electState == 1) { // 审核通过,不显示审核中或者审核失败标志标签并显示 换照和退赛的图标
								markTag.setImageBitmap(null);
								reUploadButton.setVisibility(View.GONE);
								joiningButtons.setVisibility(View.VISIBLE);
							} else if (electState == 2) { // 审核中,显示 审核中标志 隐藏打开按钮
								markTag.setImageResource(R.drawable.mark_auditing);
								reUploadButton.setVisibility(View.GONE);
								joiningButtons.setVisibility(View.GONE);
							} else if (electState == 3) { // 审核失败
								markTag.setImageResource(R.drawable.mark_fail);
								reUploadButton.setVisibility(View.VISIBLE);
								joiningButtons.setVisibility(View.GONE);
							}

							// Both spans stay 0 when voting has already started, so countToVote
							// then gets empty text.
							int beginSpan = 0;
							int endSpan = 0;
							StringBuilder builder = new StringBuilder();
							long serverTime = TimeUtil.nowSeconds();
							long serverTimeDiff = infoModel
									.getVoteStartTime();
							// Once the vote start time has passed, election info is re-requested
							// every second.
							if (serverTime >= serverTimeDiff) {
								// 关闭倒数计时
								handler.removeCallbacks(refreshTask);

								// 每隔1秒调用一次，自动刷新界面。
								handler.postDelayed(refreshTask, 1000);
							} else {
								// 时间差执行倒数计时

								long timeRemian = serverTimeDiff - serverTime;

								StringBuilder time = new StringBuilder();
								time.append(TimeUtil.formatDuration(timeRemian));

								// 还有多长时间开始
								builder
										.append(res
												.getString(R.string.count_to_vote));
								beginSpan = builder.length();
								builder.append(time);
								// If the formatted duration contains 天, the highlight stops one
								// character before the end. For example, a length of 20 gives
								// endSpan 19; otherwise the whole duration is highlighted.
								endSpan = builder.indexOf("天");
								if (endSpan == -1) {
									endSpan = builder.length();
								} else {
									// 高亮不包含最后一个字
									endSpan = builder.length() - 1;
								}

								// Polling gets sparser as the start gets further away. 45 s left
								// polls every 1 s, 1800 s every 30 s, and 7200 s every 60 s. From
								// 86400 s on, no refresh is posted here.
								if (timeRemian < 60) {
									// 如果距离投票开始不足1分钟，每隔1秒刷新一次显示。
									handler.removeCallbacks(refreshTask);
									handler.postDelayed(refreshTask, 1000);
								} else if (timeRemian < 60 * 60) {
									// 如果距离投票开始不足1小时，每隔30秒刷新一次显示。
									handler.removeCallbacks(refreshTask);
									handler.postDelayed(refreshTask, 30000);
								} else if (timeRemian < 24 * 60 * 60) {
									// 如果距离投票开始不足1天，每分钟刷新一次显示。
									handler.removeCallbacks(refreshTask);
									handler.postDelayed(refreshTask, 60000);
								}

							}

							countToVote.setText(buildHighlightedText(builder,
									beginSpan, endSpan));

							// 设置参与活动人数
							builder = new StringBuilder();
							// The count sits between a left and a right string, and only the
							// number is highlighted.
							builder.append(res
									.getString(R.string.election_user_count_left));
							beginSpan = builder.length();
							builder.append(infoModel.getUserCount());
							endSpan = builder.length();
							builder.append(res
									.getString(R.string.election_user_count_right));
							joinCount.setText(buildHighlightedText(builder,
									beginSpan, endSpan));

						}
					} else if (tsStep == 2) { // 投票阶段
						joiningStep.setVisibility(View.GONE); // 报名显示界面不可见
						reUploadButton.setVisibility(View.GONE);

						// Only electState 1 shows rank, countdown and tickets; any other state
						// hides joinInfo.
						if (electState == 1) { // 审核通过
							votingStep.setVisibility(View.VISIBLE); // 赛事相关显示界面可见

							// 大赛总排名
							StringBuilder builder = new StringBuilder();
							int rankSPos = 0;
							int rankEPos = 0;
							builder.append(res
									.getString(R.string.election_rank));
							rankSPos = builder.length();
							builder.append(String.valueOf(infoModel.getRank()));
							rankEPos = builder.length();

							electionRank.setText(buildHighlightedText(builder,
									rankSPos, rankEPos));

							long serverTime = TimeUtil.nowSeconds();
							long serverTimeDiff = infoModel
									.getVoteEndTime();
							StringBuilder time = new StringBuilder();
							int beginSpan, endSpan;
							beginSpan = endSpan = 0;

							// When the end time has passed, a one-button dialog is shown and
							// FinishOnConfirmListener calls onTabSelected on OK. The countdown and
							// ticket texts keep their old values.
							if (serverTime >= serverTimeDiff) {

								BeautyHunting hunting = (BeautyHunting) getActivity();
								if (hunting != null) {
									dialog = new AlertDialogBuilder(hunting,
											new FinishOnConfirmListener(this));
									dialog
											.setMessage(
													dialog
															.getString(R.string.election_end_message))
											.setPositiveButton(dialog.getString(R.string.btn_ok)).show();
								}
							} else {
								// No refreshTask is posted in stage 2, so this countdown only
								// changes when election info is loaded again.
								time.append(TimeUtil.formatDuration(serverTimeDiff
										- serverTime));

								// 还有多长时间结束
								builder = new StringBuilder();
								builder.append(res
										.getString(R.string.count_to_end));
								beginSpan = builder.length();
								builder.append(time);

								endSpan = builder.indexOf("天");
								if (endSpan == -1) {
									endSpan = builder.length();
								} else {
									endSpan = builder.length() - 1;
								}
								countToEnd.setText(buildHighlightedText(
										builder, beginSpan, endSpan));

								// 已有票数
								builder = new StringBuilder();
								builder.append(res
										.getString(R.string.votes_left));
								beginSpan = builder.length();
								builder.append(infoModel.getTicketCount());
								endSpan = builder.length();
								builder.append(res
										.getString(R.string.votes_rignt));
								myVotes.setText(buildHighlightedText(builder,
										beginSpan, endSpan));
							}
							// The photo loads whether or not voting has ended.
							loadMyPhoto(infoModel); // 加载自己的比赛图片

						} else { // 未审核通过
							votingStep.setVisibility(View.GONE);
							joinInfo.setVisibility(View.GONE);
							if (electState == 3) { // 审核失败

								// The flag defaults to true and is set false and committed after
								// the toast, so the toast shows once until onFirstShow resets it.
								SharedPrefs.getInstance(context);
								// 审核失败的提示只显示一次
								if (SharedPrefs.getBoolean("auditing_fail",
										true)) {
									// 显示审核失败的提示浮层
									ToastQueue
											.showToast(R.string.auditing_fail);

									SharedPrefs.putBoolean("auditing_fail",
											false);
									SharedPrefs.commit();
								}

							}
						}
					}
				} else {
					joinLayout.setVisibility(View.GONE);
					joinInfo.setVisibility(View.GONE);
				}
			}

			/*
			 * 记录当前选美赛事的id。
			 */
			electionId = infoModel.getTsid();

			/*
			 * 根据当前阶段更新图片列表的显示模式，需要时重新载入图片列表。
			 */
			if (((VotePhotoListModel) dataModel)
					.setDisplayMode(infoModel.getTsStep()) || needsReload)
				ModelMsgCenter.getInstance().sendNow(context, dataModel);
			else
				setLoadingVisible(false);

		} else if (item == userVoteModel) {

			// This replaces the local count, including any decrement made in onItemChanged.
			votesLeft = userVoteModel.getRemain();
		}
	}

	public void setTitleText(String text) {
		// May run before onCreateView; the stored title is applied once the bar exists.
		title = text;
		if (titleBar != null)
			titleBar.setTitle(title);
	}

	@Override
	public void onItemClick(String appId, String key) {
		// App ids that are null or "0" are ignored; others open the election history page with the
		// key and that id.
		if (appId == null || TextUtils.equals("0", appId))
			return;

		FragmentActivity activity = getActivity();
		if ((activity instanceof BeautyHunting)) {
			((BeautyHunting) activity).openPage("election_his", "", key,
					new String[] { appId });
		}
	}

	@Override
	public void setLoadingMore(final boolean show) {
		super.setLoadingMore(show);
		waterFallLayout.startLoadingAnimation(show);
	}

	@Override
	public void onLoaded(boolean success, Object item) {
		super.onLoaded(success, item);
		// The loading animation stops after every load, whether or not it succeeded.
		waterFallLayout.startLoadingAnimation(false);
	}

	@Override
	public void onItemChanged(Object item) {
		if (item == voteController) {
			// The local count drops at once so the toast can show it: 3 becomes 2 and the success
			// toast shows 2, while 1 becomes 0 and shows the no-votes toast. userVoteModel is then
			// re-requested to replace this count.
			votesLeft--;

			// 刷新剩余票数。
			ModelMsgCenter.getInstance().sendNow(context, userVoteModel);

			if (votesLeft > 0) {
				ToastQueue.enqueueToast(context.getResources().getString(
						R.string.vote_success, votesLeft));
			} else {
				ToastQueue.enqueueToast(context.getResources().getString(
						R.string.no_vote_today));
			}

		} else if (item == quitModel) {
			// Re-requests election info, so onItemUpdated redraws the entry state.
			ModelMsgCenter.getInstance().sendNow(context, itemModel);
		}
	}

	@Override
	protected boolean reloadAndClear(boolean clear) {
		ModelMsgCenter.getInstance().sendNow(context, itemModel);

		// needsReload makes the next info update reload the photo list. clear only decides whether
		// the loading indicator shows, and the method always returns true.
		needsReload = true;
		ModelMsgCenter.getInstance().sendNow(context, userVoteModel);
		setLoadingVisible(clear);
		return true;
	}

	@Override
	public void onRefreshed(Object item) {
		super.onRefreshed(item);

		// Cleared after the list refresh, so later info updates skip the list reload unless the
		// display mode changes.
		needsReload = false;
	}

	@Override
	public void onItemChanged(int index) {
		actionDispatcher.onAction(111, index, null,
				dataModel);
	}

	/**
	 * Created once per fragment, so each onResume hands the same instances to the sliding menu.
	 */
	public com.slidingmenu.lib.o menuOpenListener = new BannerPauseListener(this);

	public com.slidingmenu.lib.m menuCloseListener = new BannerResumeListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// Both banner listeners go to the sliding menu through a(), and auto-scroll restarts when
		// an activity is attached.
		BeautyHunting hunting = (BeautyHunting) getActivity();
		if (hunting != null) {
			hunting.getSlidingMenu().a(menuOpenListener);
			hunting.getSlidingMenu().a(menuCloseListener);
			if (banner != null) {
				banner.startAutoScroll();
			}
		}

		if (waterFallLayout != null) {
			waterFallLayout.startLoadingAnimation(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Joining skips the confirmation dialog: showConfirmDialog(false) checks the login and
		// opens page 4 directly.
		if (id == R.id.join_btn) { // 要参赛
			showConfirmDialog(false);
		}
		if (id == R.id.btn_change_photo) { // 更换照片的操作
			showConfirmDialog(true);
		} else if (id == R.id.title_button_left) { // title左按键

			// Goes back through onTabSelected and closes any dialog built on this page.
			onTabSelected();

			if (dialog != null) {
				dialog.dismiss();
			}

		} else if (id == R.id.btn_quit_election) { // 退赛处理

			// The ids are read at click time and captured by the listener; quitModel is only sent
			// if the user confirms.
			ElectionInfoModel infoModel = (ElectionInfoModel) itemModel;
			String userId = infoModel.getPersonalMid();
			String electionid = infoModel.getTsid();

			FragmentActivity activity = getActivity();
			if (activity != null) {
				dialog = new AlertDialogBuilder(activity,
						new QuitElectionListener(this, userId, electionid));
				dialog.setMessage(dialog.getString(R.string.election_quit_confirm))
						.setPositiveButton(dialog.getString(R.string.btn_ok))
						.setNegativeButton(dialog.getString(R.string.btn_cancel)).show();
			}

		} else if (id == R.id.title_button_right) {

			actionDispatcher.onAction(122, 0, null, null);

		} else if (id == R.id.btn_re_upload) {
			// Opens page 4 for the current election, as joining does.
			BeautyHunting hunting = (BeautyHunting) getActivity();
			if (hunting != null) {
				hunting.setElectionId(electionId);
				hunting.showPage(4);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removing the pending refresh stops election info from being re-requested while paused.
		handler.removeCallbacks(refreshTask);

		if (banner != null) {
			banner.stopAutoScroll();
		}
	}
}
