/*
 * Shows a ranked user list, backed either by TopUserGiftListModel for gift and vote rankings or by
 * ElectionHistoryModel when the list type is "election_his". Rows come from createLineLayout and
 * are filled by bindLine, which spreads the items over rows of one, two or three cells. Each cell
 * is bound through bindUserCell when its row is created and through bindCell when the row is
 * reused. onCreate builds the model from the list type and tab types stored by setTypeAndTitle,
 * and setTypeAndTitle later replaces or updates that model. The model callbacks refresh the
 * adapter and resync the daily/total tab bar.
 */
package com.baidu.beautyhunting.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.ElectionHistoryItem;
import com.baidu.beautyhunting.model.ElectionHistoryModel;
import com.baidu.beautyhunting.model.PagedListModel;
import com.baidu.beautyhunting.model.TopUserGiftListModel;
import com.baidu.beautyhunting.model.TopUserItem;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.widget.RankTabBar;
import com.baidu.beautyhunting.widget.TabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class TopUserFragment extends BaseListFragment implements View.OnClickListener {
	
	public TopUserFragment() {
		super(false);
	}

	// this is to mark title needs updating
	private boolean titleDirty = false;
	
	private PullToRefreshListView listView;
	private LayoutInflater inflater2;
	/**
	 * Inflated in onCreate only to read its left padding, which is then handed to both model
	 * constructors.
	 */
	LinearLayout cellTemplate;
	private int cellPaddingLeft;
	
	ItemSelectListener itemClickListener = new UserItemClickListener(this);
	private TabSelectListener tabListener = new RankTabSelectListener(this);
    private Drawable pletterIcon;
    private Drawable likeIcon;
    private Drawable diamondIcon;
    private Drawable moneyIcon;
    /**
     * Gift type copied from the gift model on each refresh. bindScore reads it to choose between
     * the gift count and the vote count, and to pick the icon.
     */
    private String rankType;
    /**
     * Sub-list types from setTypeAndTitle. More than one entry shows the rank tab bar, a "daily"
     * entry selects the daily sub-list, and for election history entry 0 is used as the tsid.
     */
    private String[] tabTypes;
    
    // data
    private String listType;
    private String pageTitle;
    
    /**
     * Tab 1 stands for the daily sub-list and tab 2 for the default one, both here and in
     * RankTabSelectListener.
     */
    RankTabBar rankTabBar;
    
    /**
     * Image options: the default head or image is shown while loading and on failure, results are
     * cached on disk, and images are downsampled by powers of two.
     */
    protected DisplayImageOptions headOptions2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.showImageOnFail(R.drawable.default_head)
		.build();
    protected DisplayImageOptions imageOptions2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.showImageOnFail(R.drawable.default_image)
		.build(); 
    
	private BaseAdapter adapter = new GalleryAdapter(this); 

	/**
	 * With more than one tab type, the tab bar is shown and selected from the model's daily flag,
	 * and the list is anchored below it. Otherwise the bar is hidden and the list is anchored
	 * below the title bar. Both branches edit the list's existing RelativeLayout params in place.
	 */
	private void updateLayout() {
		if (tabTypes != null && tabTypes.length > 1) {
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			
			listView.a(scrollStateListener);
			rankTabBar.setVisibility(View.VISIBLE);
			onScrollStart();
			if (((PagedListModel)dataModel).isDaily()) {
				rankTabBar.setSelectedTab(1);
			} else {
				rankTabBar.setSelectedTab(2);
			}
			params.addRule(RelativeLayout.BELOW, R.id.rank_tab_bar);
		} else {
			rankTabBar.setVisibility(View.GONE);
			listView.a(imageLoaderHelper);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.title_bar);
		}
	}

	/**
	 * Inflates the runner-up row layout when runnerUp is set, and the top-user row layout
	 * otherwise. It sets full-width, wrap-content list params so the row can be handed straight to
	 * the list view.
	 */
	static LinearLayout createLineLayout(final TopUserFragment fragment, final boolean runnerUp) {
		final int layoutId = runnerUp ? R.layout.runnerup_line_cell : R.layout.top_user_line_cell;
		final LinearLayout line = (LinearLayout) LayoutInflater.from(fragment.context).inflate(layoutId,
				null, false);
		line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER_VERTICAL);
		return line;
	}

	// line 0 holds the first user alone, line 1 the next two users, every later line three
	@SuppressWarnings("unchecked")
	static ArrayList<UserCell> bindLine(final TopUserFragment fragment, final LinearLayout line,
			final int lineIndex, final boolean create) {
		ArrayList<UserCell> cells;
		// A new row gets freshly made holders: one for row 0, two for row 1, three after that. A
		// reused row takes its holders back from its tag, which this method sets on every call.
		if (create) {
			cells = new ArrayList<UserCell>();
			if (lineIndex == 0) {
				cells.add(new UserCell(fragment));
			} else {
				final int cellCount = lineIndex == 1 ? 2 : 3;
				for (int i = 0; i < cellCount; i++) {
					cells.add(new UserCell(fragment));
				}
			}
		} else {
			cells = (ArrayList<UserCell>) line.getTag();
		}
		final int total = fragment.dataModel.getCount();
		if (lineIndex != 0) {
			int end;
			int index;
			if (lineIndex == 1) {
				index = 1;
				end = 3;
			} else {
				// Row n from 2 onward starts at item 3(n-2)+3. For example, row 2 covers items 3
				// to 5 and row 4 covers items 9 to 11.
				index = (lineIndex - 2) * 3 + 3;
				end = index + 3;
			}
			int cellIndex = 0;
			for (; index < end; index++) {
				final UserCell cell = cells.get(cellIndex);
				// A new row binds every slot, even those past the item count, so that each holder
				// picks up its child views, and bindUserCell only fills data for indices in range.
				// A reused row rebinds only the slots that have items.
				if (create) {
					fragment.bindUserCell((ViewGroup) line.getChildAt(cellIndex), cell, index);
				} else if (index < total) {
					fragment.bindCell(cell, index);
				}
				// With 5 items, row 2 marks the cells for items 3 and 4 visible and the cell for
				// index 5 invisible.
				if (index < total) {
					cell.visible = true;
				} else {
					cell.visible = false;
				}
				cellIndex++;
			}
			line.setTag(cells);
			return cells;
		}
		// Row 0 holds only item 0, and the row view itself serves as the cell content.
		final UserCell cell = cells.get(0);
		cell.visible = true;
		if (create) {
			fragment.bindUserCell(line, cell, 0);
		} else {
			fragment.bindCell(cell, 0);
		}
		line.setTag(cells);
		return cells;
	}
	
	/**
	 * First-time binding. It finds the cell's views inside cellContent and stores them on the
	 * holder for bindCell to reuse, then fills them from item index if that item exists. Election
	 * items show their position plus one and their votes. Gift-list items show photo count, score,
	 * district, server ranking and a badge.
	 */
	private void bindUserCell(final ViewGroup cellContent, final UserCell cell, final int index) {
		final ImageView avatar = (ImageView) cellContent.findViewById(R.id.top_user_avatar);
		final TextView name = (TextView)cellContent.findViewById(R.id.user_name);
		final ImageView badgeIcon = (ImageView) cellContent.findViewById(R.id.user_gift_icon);
		final TextView count = (TextView)cellContent.findViewById(R.id.user_photo_count);
		final TextView time = (TextView)cellContent.findViewById(R.id.user_follow_count);
		final ImageView rankIcon = (ImageView)cellContent.findViewById(R.id.user_rank_crown);
		final TextView desc = (TextView)cellContent.findViewById(R.id.user_cell_district);
		final TextView ranking = (TextView)cellContent.findViewById(R.id.user_ranking);
		if (cell != null) {
			cell.avatar = avatar;
			// loaded becomes true when the holder moves to a different index than it last showed,
			// and false when the same index is bound again.
			if (cell.userId != index) {
				cell.loaded = true;
			} else {
				cell.loaded = false;
			}
			cell.userId = index;
			cell.nameView = name;
			cell.countView = count;
			cell.timeView = time;
			cell.iconView = rankIcon;
			cell.descView = desc;
			cell.extraView = ranking;
			cell.badgeIcon = badgeIcon;
			cell.container = (LinearLayout) cellContent;
		}
		// An index past the item count still has its views recorded on the holder, but they are
		// left unfilled.
		if (index < dataModel.getCount()) {
			if ("election_his".equals(listType)) {
				final ElectionHistoryItem item = (ElectionHistoryItem)dataModel.getItem(index);
				avatar.setOnClickListener(new PositionClickListener(this, index));
				avatar.setLayoutParams(new FrameLayout.LayoutParams(item.getDisplayWidth(),
						item.getDisplayHeight()));
				name.setText(item.getNickName());
				// The displayed rank is the position plus one, so index 0 shows "1".
				ranking.setText(String.valueOf((index + 1)));
				ranking.setVisibility(View.VISIBLE);
				count.setVisibility(View.GONE);
				desc.setVisibility(View.GONE);
				badgeIcon.setVisibility(View.GONE);
				setRankIcon(cell, item, index);
				time.setText(String.valueOf(item.getVotes2()));
			} else {
				final TopUserItem item = (TopUserItem)dataModel.getItem(index);
				avatar.setOnClickListener(new PageClickListener(this, index));
				avatar.setLayoutParams(new FrameLayout.LayoutParams(item.getDisplayWidth(),
						item.getDisplayHeight()));
				name.setText(item.getNickName());
				if (item.isPmiEnabled()) {
					name.setCompoundDrawablesWithIntrinsicBounds(null, null, pletterIcon, null);
				} else {
					name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				count.setVisibility(View.VISIBLE);
				count.setText(String.valueOf(item.getPhotoCount()));
				bindScore(item, time);
				if (TextUtils.isEmpty(item.getDistrict())) {
					desc.setVisibility(View.GONE);	
				} else {
					final Resources res = desc.getResources();
					desc.setText(res.getString(R.string.loc_prifix, 
							item.getDistrict()));
					desc.setVisibility(View.VISIBLE);
				}
				// A zero ranking hides the label instead of showing 0.
				if (item.getRanking() == 0) {
					ranking.setVisibility(View.GONE);
				} else {
					ranking.setText(String.valueOf(item.getRanking()));
					ranking.setVisibility(View.VISIBLE);
				}
				// Diamond wins over gift when both are enabled, and with neither the badge is
				// hidden.
				if (item.isDiamondEnabled()) {
					badgeIcon.setVisibility(View.VISIBLE);
					badgeIcon.setImageResource(R.drawable.icon_diamond);
				} else if (item.isGiftEnabled()) {
					badgeIcon.setVisibility(View.VISIBLE);
					badgeIcon.setImageResource(R.drawable.icon_gift);
				} else {
					badgeIcon.setVisibility(View.GONE);
				}
				setRankIcon(cell, item, index);
			}
		}
	}

	/**
	 * Rebinds a reused holder to item index using the views cached by bindUserCell, so the holder
	 * must have been through bindUserCell first. It follows the same display rules, and the loaded
	 * flag changes the same way as in bindUserCell.
	 */
	private void bindCell(final UserCell cell, final int index) {
		if (cell.userId != index) {
			cell.loaded = true;
		} else {
			cell.loaded = false;
		}
		cell.userId = index;
		if (index < dataModel.getCount()) {
			if ("election_his".equals(listType)) {
				final ElectionHistoryItem item = (ElectionHistoryItem)dataModel.getItem(index);
				cell.avatar.setOnClickListener(new TabClickListener(this, index));
				cell.avatar.setLayoutParams(new FrameLayout.LayoutParams(item.getDisplayWidth(),
						item.getDisplayHeight()));
				cell.nameView.setText(item.getNickName());
				cell.extraView.setText(String.valueOf((index + 1)));
				cell.extraView.setVisibility(View.VISIBLE);
				cell.countView.setVisibility(View.GONE);
				cell.descView.setVisibility(View.GONE);
				cell.badgeIcon.setVisibility(View.GONE);
				setRankIcon(cell, item, index);
				cell.timeView.setText(String.valueOf(item.getVotes2()));
			} else {
				final TopUserItem item = (TopUserItem)dataModel.getItem(index);
				cell.nameView.setText(item.getNickName());
				if (item.isPmiEnabled()) {
					cell.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, pletterIcon, null);
				} else {
					cell.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				cell.countView.setVisibility(View.VISIBLE);
				cell.countView.setText(String.valueOf(item.getPhotoCount()));
				bindScore(item, cell.timeView);
				setRankIcon(cell, item, index);
				if (TextUtils.isEmpty(item.getDistrict())) {
					cell.descView.setVisibility(View.GONE);	
				} else {
					final Resources res = cell.descView.getResources();
					cell.descView.setText(res.getString(R.string.loc_prifix, 
							item.getDistrict()));
					cell.descView.setVisibility(View.VISIBLE);
				}
				if (item.getRanking() == 0) {
					cell.extraView.setVisibility(View.GONE);
				} else {
					cell.extraView.setText(String.valueOf(item.getRanking()));
					cell.extraView.setVisibility(View.VISIBLE);
				}
				if (item.isDiamondEnabled()) {
					cell.badgeIcon.setVisibility(View.VISIBLE);
					cell.badgeIcon.setImageResource(R.drawable.icon_diamond);
				} else if (item.isGiftEnabled()) {
					cell.badgeIcon.setVisibility(View.VISIBLE);
					cell.badgeIcon.setImageResource(R.drawable.icon_gift);
				} else {
					cell.badgeIcon.setVisibility(View.GONE);
				}
				
				cell.avatar.setLayoutParams(new FrameLayout.LayoutParams(item.getDisplayWidth(),
						item.getDisplayHeight()));
			}
			// Replaces any listener set above, so every in-range avatar on a reused row answers
			// clicks through FilterClickListener.
			cell.avatar.setOnClickListener(new FilterClickListener(this, index));
		}
	}
	
	/**
	 * Gift-list items take their crown from the server title "1", "2" or "3". Election items take
	 * it from their position, with indices 0 to 2 getting the top-three crowns. Null titles, other
	 * titles, later positions and other item types clear the icon.
	 */
	private static void setRankIcon(final UserCell cell, final DisplayItem item, final int index) {
		if (item instanceof TopUserItem) {
			final String title = ((TopUserItem)item).getTitle();
			if (title == null) {
				cell.iconView.setImageBitmap(null);
			} else if ("1".equals(title)) {
				cell.iconView.setImageResource(R.drawable.icon_top1_small);
			} else if ("2".equals(title)) {
				cell.iconView.setImageResource(R.drawable.icon_top2_small);
			} else if ("3".equals(title)) {
				cell.iconView.setImageResource(R.drawable.icon_top3_small);
			} else {
				cell.iconView.setImageBitmap(null);
			}
		} else if (item instanceof ElectionHistoryItem) {
			if (index == 0) {
				cell.iconView.setImageResource(R.drawable.icon_top1_small);
			} else if (index == 1) {
				cell.iconView.setImageResource(R.drawable.icon_top2_small);
			} else if (index == 2) {
				cell.iconView.setImageResource(R.drawable.icon_top3_small);
			} else {
				cell.iconView.setImageBitmap(null);
			}
		} else {
			cell.iconView.setImageBitmap(null);
		}
	}
	
	/**
	 * A non-empty rankType shows the gift count, with the diamond icon for "diamond" and the money
	 * icon for "wealth". If no icon was chosen (empty rankType or any other type), the gift count
	 * is overwritten by the vote count beside the like icon. So "wealth" shows gifts with the
	 * money icon, while an unknown type ends up showing votes.
	 */
	private void bindScore(final TopUserItem item, final TextView textView) {
		Drawable icon = null;
		String score = null;
		if (!TextUtils.isEmpty(rankType)) {
			if ("diamond".equals(rankType)) {
				icon = diamondIcon;
			} else if ("wealth".equals(rankType)) {
				icon = moneyIcon;
			}
			score = CommonUtils.formatLargeCount(context, Integer.valueOf(item.getGiftNum()));
		}
		if (icon == null) {
			icon = likeIcon;
			score = CommonUtils.formatLargeCount(context, item.getVotes());
		}
		textView.setText(score);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}
	
	/**
	 * The listener is detached while the selected tab is set, so that syncing the bar to the model
	 * cannot reach RankTabSelectListener and send another request. It is attached again
	 * afterwards.
	 */
	private void initRankTab() {
		rankTabBar.setOnTabChangeListener(null);
		if (((PagedListModel)dataModel).isDaily()) {
			rankTabBar.setSelectedTab(1);
		} else {
			rankTabBar.setSelectedTab(2);
		}
		rankTabBar.setOnTabChangeListener(tabListener);
	}

	/**
	 * Does nothing before the root view exists. onResume calls it again when titleDirty is set, so
	 * a title stored earlier is still shown.
	 */
	private void updateTitle() {
		if (rootContainer != null) {
			final TextView titleText = (TextView) rootContainer.findViewById(R.id.title_text);
			
			titleText.setText(pageTitle);
			final ImageButton backBtn = (ImageButton) rootContainer.findViewById(
					R.id.title_button_left);
			backBtn.setImageResource(R.drawable.back_btn_selector);
			backBtn.setOnClickListener(this);
			final View rightBtn = rootContainer.findViewById(R.id.title_button_right);
			rightBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Chooses the "daily" sub-list only when the model is a PagedListModel and there are at least
	 * two tab types, one of which equals "daily". Every other case selects the default empty
	 * sub-list.
	 */
	private void setDailyFilter() {
		boolean daily = false;
		if ((dataModel instanceof PagedListModel) && tabTypes != null && tabTypes.length > 1) {
			for (final String type: tabTypes) {
				if (TextUtils.equals(type, "daily")) {
					((PagedListModel)dataModel).updateSubList(type);
					daily = true;
					break;
				}
			}
		}
		if (!daily) {
			((PagedListModel)dataModel).updateSubList("");
		}
	}
	
	@Override
	public final int getPageType() {
		return BeautyHunting.N;
	}

	@Override
	public final void refreshData() {
		// For each row whose tag is the cell list set by bindLine, clears every avatar image and
		// leaves names and counts in place.
		if (listView != null) {
			final int size = listView.D();
			for (int i = 0; i < size; ++i) {
				final View template = listView.c(i);
				if (template != null) {
					final Object tag = template.getTag();
					if (tag instanceof ArrayList<?>) {
						@SuppressWarnings("unchecked")
						final ArrayList<UserCell> unitList = (ArrayList<UserCell>)tag;
						for (final UserCell unit: unitList) {
							unit.avatar.setImageBitmap(null);
						}
					}
				}
			}
		}
	}

	@Override
	public final void initView() {
		if (listView.A() == 0) {
			listView.b(loadingMoreView);
		}
		listView.a(adapter);
	}

	@Override
	public final void onLoadDone() {
		onDataFinished();
		listView.q();
	}
	
	@Override
	public final void onScrollIdle() {
		if (pageNumber == 1) {
			rankTabBar.slideIn(new ClosingAnimationListener(this));
		}
	}
	
	@Override
	public final void onScrollStart() {
		if (pageNumber == 3) {
			rankTabBar.slideOut(new OpeningAnimationListener(this));
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View ret = null;
		if (container != null) {
			// The root view, list, icons and tab bar are set up once and reused. updateLayout runs
			// on every call, so tab visibility follows the current tab types.
			if (rootContainer == null) {
				rootContainer = (ViewGroup)inflater.inflate(R.layout.top_user, null, false);
				updateTitle();

				if (listView == null) {
					listView = (PullToRefreshListView) rootContainer.findViewById(R.id.top_user_list);
					listView.a(listRefreshListener);
					listView.a(listViewRefresher);
					listView.a(refreshListener);
					
					pletterIcon = context.getResources().getDrawable(R.drawable.icon_pletter);
					likeIcon = context.getResources().getDrawable(R.drawable.icon_like);
					diamondIcon = context.getResources().getDrawable(R.drawable.list_icon_diamond);
					moneyIcon = context.getResources().getDrawable(R.drawable.list_icon_money);
					
					rankTabBar = (RankTabBar) rootContainer.findViewById(R.id.rank_tab_bar);
					rankTabBar.setOnTabChangeListener(tabListener);
				}
			}
			updateLayout();
			ret = super.onCreateView(inflater, container, savedInstanceState);
		}
		return ret;
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model is built once per fragment instance. The election branch reads tabTypes[0], so
		// it needs at least one tab type, and later type changes go through setTypeAndTitle.
		if (dataModel == null) {
			inflater2 = LayoutInflater.from(context);
			cellTemplate = (LinearLayout)inflater2.inflate(R.layout.top_user_cell, null);
			cellPaddingLeft = cellTemplate.getPaddingLeft();
			if ("election_his".equals(listType)) {
				final ElectionHistoryModel model = new ElectionHistoryModel(context, handler,
						cellPaddingLeft);
				dataModel = model;
				model.setTsid(tabTypes[0]);
			} else {
				dataModel = new TopUserGiftListModel(context, handler, cellPaddingLeft, listType);
				setDailyFilter();
			}
			dataModel.setListener(actionDispatcher);
		}
	}

	@Override
	public final void onItemChanged(final Object result) {
	}

	@Override
	public final void onItemUpdated(final Object result) {
		setLoadingVisible(false);
	}

	/**
	 * Stores the list type, title and tab types. The model is replaced when the list type changes
	 * and updated in place otherwise. A null or empty title falls back to the default user title,
	 * but only when a context exists; without one, pageTitle keeps its old value. Before onCreate
	 * has built a model, only the fields are stored.
	 */
	public final void setTypeAndTitle(final String listType, final String title, final String[] tabTypes) {
		titleDirty = !TextUtils.equals(listType, this.listType);
		if (title == null || "".equals(title)) {
			if (context != null) {
				pageTitle = context.getResources().getString(R.string.topuser_title_user);
			}
		} else {
			pageTitle = title;
		}
		this.listType = listType;
		this.tabTypes = tabTypes;
		if ("election_his".equals(this.listType)) {
			// A changed type builds a fresh election model. A same-type call only updates the
			// tsid, and a changed tsid marks the page dirty so the data is reset below.
			if (titleDirty && dataModel != null) {
				dataModel = new ElectionHistoryModel(context, handler, cellPaddingLeft);
				((ElectionHistoryModel)dataModel).setTsid(tabTypes[0]);
			} else if (dataModel != null) {
				titleDirty |= ((ElectionHistoryModel)dataModel).setTsid(tabTypes[0]);
			}
		} else {
			if (dataModel != null) {
				if (titleDirty) {
					dataModel = new TopUserGiftListModel(context, handler, cellPaddingLeft,
							this.listType);
				} else {
					((PagedListModel)dataModel).setListType(listType);
				}
				setDailyFilter();
				adapter.notifyDataSetChanged();
			}
		}
		
		// A dirty page resets the current model and redraws the list. titleDirty stays set until
		// onResume redraws the title.
		if (titleDirty) {
			if (dataModel != null) {
				dataModel.reset();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
		if (listView != null) {
			if (!listView.C()) { 
				listView.b(true);
			}
			listView.b(false);
		}
		// rankTabBar exists only after onCreateView, so an earlier call leaves the layout to
		// onCreateView.
		if (rankTabBar != null) {
			updateLayout();
		}
	}

	@Override
	public final void onLoaded(final boolean cached, final Object result) {
		// Cached results only refresh the adapter, and onDataFinished runs only for fresh data.
		if (!cached) {
			onDataFinished();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onRefreshed(final Object result) {
		// Only the gift model has a gift type, so election lists keep the previous rankType.
		if (!"election_his".equals(listType)) {
			rankType = ((TopUserGiftListModel)dataModel).getGiftType();
		}
		setLoadingVisible(false);
		listView.q();
		adapter.notifyDataSetChanged();
		// Syncs the tab bar to the model's daily flag after each refresh or error, without
		// triggering the tab listener.
		initRankTab();
	}
	
	@Override
	public final void onErrorResult(final Object errorObj) {
		super.onErrorResult(errorObj);
		listView.q();
		initRankTab();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (titleDirty) {
			updateTitle();
			titleDirty = false;
		}
	}

	@Override
	public final void onClick(final View view) {
		final FragmentActivity parent = getActivity();
		// Clicks are ignored unless the fragment is attached to a BeautyHunting activity.
		if (parent == null || !(parent instanceof BeautyHunting)) {
			return;
		}

		switch (view.getId()) {
		case R.id.title_button_right:
			openPage(1);
			break;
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
		listView.q();
	}
}
