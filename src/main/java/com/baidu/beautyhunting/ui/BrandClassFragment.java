/*
 * Shows a pull-to-refresh list for one brand that can switch between two adapters, and keeps rows
 * in step with like and follow events. updateBrand stores the colon-split brand key and the title.
 * onCreate builds the list model from that key, so updateBrand must run before the first onCreate.
 * onCreateView inflates the layout once and wires its listeners, initView then creates both
 * adapters, and onLoaded and onRefreshed redraw whichever adapter matches isBigPicMode.
 * onItemChanged patches visible rows in place instead of rebinding the whole list.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.IdentityManager;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.FollowModel;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.KissModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.NiceListModel;
import com.baidu.beautyhunting.model.NiceUserItem;
import com.baidu.beautyhunting.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class BrandClassFragment extends BaseListFragment implements
	View.OnClickListener {

    private PullToRefreshListView listView;
    private TextView titleText;

    private ImageView smallPicButton;

    private ImageView bigPicButton;

    private KissModel brandModel;
    /**
     * True while smallAdapter is attached. initView attaches smallAdapter first, and the big_pic
     * button attaches bigAdapter and clears this flag, so every refresh picks its adapter from
     * this value.
     */
    private boolean isBigPicMode = true;
    private BaseAdapter bigAdapter = null;
    private BaseAdapter smallAdapter = null;

    /**
     * Result of splitting the brand key on ':'. Entries 0 and 1 feed NiceListModel, so the key
     * needs at least one colon; for example "a:b" gives {"a", "b"}.
     */
    private String[] brandParams;

    private String title;

    public BrandClassFragment() {
	super(false);
    }

    @Override
    public final void initView() {
	if (listView.A() == 0)
	    listView.b(loadingMoreView);
	// Both adapters are built together, on the first call only, so a null bigAdapter marks a fresh
	// start. brandModel must already exist from onCreate.
	if (bigAdapter == null) {
	    bigAdapter = new NiceAdapter(this, brandModel, this);
	    smallAdapter = new NiceBrandAdapter(this);
	    listView.a(smallAdapter);
	}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
	    ViewGroup container, Bundle savedInstanceState) {
	View view = null;
	// With no container nothing is inflated and null is returned.
	if (container != null) {
	    // The root layout is inflated and wired only once and then reused by later calls, so
	    // listeners and title are not set again here.
	    if (rootContainer == null) {
		rootContainer = (ViewGroup) inflater.inflate(
			R.layout.nice_brand_class, null, false);
		ImageButton backButton = (ImageButton) rootContainer
			.findViewById(R.id.title_button_left);
		backButton
			.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new BackClickListener3(
			this));
		titleText = ((TextView) rootContainer
			.findViewById(R.id.title_text));
		titleText.setText(title);
		rootContainer.findViewById(R.id.title_button_right)
			.setVisibility(View.INVISIBLE);
		rootContainer.findViewById(R.id.title_button_extra)
			.setVisibility(View.INVISIBLE);
		listView = ((PullToRefreshListView) rootContainer
			.findViewById(R.id.user_list));
		listView.a(listRefreshListener);
		listView.a(listViewRefresher);
		listView.a(refreshListener);
		listView.a(imageLoaderHelper);
		bigPicButton = ((ImageView) rootContainer
			.findViewById(R.id.big_pic));
		smallPicButton = ((ImageView) rootContainer
			.findViewById(R.id.small_pic));
		bigPicButton.setOnClickListener(this);
		smallPicButton.setOnClickListener(this);
	    }
	    view = super
		    .onCreateView(inflater, container, savedInstanceState);
	}
	return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The models are created only once. brandParams must already have been set by updateBrand,
	// otherwise indexing it throws.
	if (dataModel == null) {
	    brandModel = new KissModel(context, handler);
	    dataModel = new NiceListModel(context, handler, brandParams[0],
		    brandParams[1]);
	    dataModel.setListener(actionDispatcher);
	}
    }

    @Override
    public final int getPageType() {
	return BeautyHunting.G;
    }

    @Override
    public final void onItemUpdated(Object data) {
    }

    @Override
    public final void onItemChanged(Object data) {
	// Only the first visible row whose pictureId matches is updated, then the method returns.
	if (data instanceof KissModel) {
	    String targetId = ((KissModel) data).getTargetId();
	    int kissCount = ((KissModel) data).getKissCount();
	    for (int i = 0; i < listView.D(); i++) {
		NiceBrandViewHolder holder = (NiceBrandViewHolder) listView
			.c(i).getTag();
		if ((holder == null)
			|| !TextUtils.equals(targetId, holder.pictureId))
		    continue;
		// The model item is updated as well, so the liked state survives when the row is bound
		// again.
		dataModel.getItem(holder.position)
			.setVotes(kissCount);
		dataModel.getItem(holder.position)
			.markKissed();
		holder.likeCountText
			.setText(CommonUtils.formatCount(context, Integer
				.valueOf(kissCount)));
		holder.likeCountText.setTextColor(context
			.getResources().getColor(R.color.white));
		holder.kissLayout
			.setBackgroundResource(R.drawable.detailpag_btn_hl);
		holder.likeIcon
			.setImageResource(R.drawable.detailpage_icon_like_hl);
		holder.kissLayout.setOnClickListener(null);
		View view = inflater.inflate(R.layout.kiss_user_cell,
			null);
		ImageView headView = (ImageView) view
			.findViewById(R.id.kiss_user_head);
		String headUrl = ImageUrlCache.getInstance().getWidthUrl(
			IdentityManager.getInstance(context).getHead(),
			context.getResources().getDimensionPixelSize(
				R.dimen.dync_avatar_size));
		displayImage(headUrl, headView, headOptions);
		// 头像已满时移除最后一个，保持显示个数不变
		if (holder.likeList.getChildCount() > columnCount) {
		    holder.likeList
			    .removeViewAt(columnCount - 1);
		} else if (holder.likeList
			.getChildCount() == columnCount) {
		    // With columnCount 5 and five heads, index 4 is dropped, a blank cell is appended and
		    // the new head goes first, giving six children. From then on the first branch drops
		    // index 4 while the blank cell stays last, so the count holds at six.
		    holder.likeList
			    .removeViewAt(columnCount - 1);
		    View placeholderView = inflater.inflate(
			    R.layout.kiss_user_cell, null);
		    holder.likeList
			    .addView(placeholderView);
		}
		// The head from IdentityManager always goes to the front; with fewer than columnCount
		// children the row simply grows by one.
		holder.likeList.addView(view, 0);
		holder.likeList.setVisibility(View.VISIBLE);
		return;
	    }
	    return;
	}
	if (data instanceof FollowModel) {
	    String followUid = ((FollowModel) data).getFollowUid();
	    boolean followed = ((FollowModel) data).isFollowing();
	    // Unlike the like branch, every matching visible row is restyled, not just the first.
	    for (int i = 0; i < listView.D(); i++) {
		NiceBrandViewHolder holder = (NiceBrandViewHolder) listView.c(
			i).getTag();
		if (holder != null && TextUtils.equals(followUid, holder.userId)) {
		    if (followed) {
			holder.followText
				.setText(R.string.btn_cancel);
			holder.followIcon
				.setBackgroundResource(R.drawable.btn_icon_cancel);
			holder.followButton
				.setBackgroundResource(R.drawable.btn_cancel_selector);
		    } else {
			holder.followText
				.setText(R.string.follow_txt);
			holder.followIcon
				.setBackgroundResource(R.drawable.btn_icon_add);
			holder.followButton
				.setBackgroundResource(R.drawable.btn_add_selector);
		    }
		}
	    }
	    // Every model item with that uid gets the new flag, so rows bound later show the same
	    // follow state.
	    for (int j = 0; j < dataModel.getCount(); j++) {
		NiceUserItem item = (NiceUserItem) dataModel.getItem(j);
		if (TextUtils.equals(item.uid, followUid)) {
		    item.followed = followed;
		}
	    }
	    return;
	}
    }

    /**
     * Notifies only the adapter that is currently attached, chosen by isBigPicMode.
     */
    @Override
    public final void onLoaded(boolean success, Object data) {
	(isBigPicMode ? smallAdapter : bigAdapter).notifyDataSetChanged();
	listView.q();
	setLoadingVisible(false);
    }

    @Override
    public final void onRefreshed(Object data) {
	// Reattaches the adapter matching isBigPicMode before notifying it.
	if (isBigPicMode) {
	    listView.a(smallAdapter);
	    smallAdapter.notifyDataSetChanged();
	} else {
	    listView.a(bigAdapter);
	    bigAdapter.notifyDataSetChanged();
	}
	listView.q();
	setLoadingVisible(false);
    }

    @Override
    public final void refreshData() {
    }

    public final void updateBrand(String brandKey, String brandTitle) {
	// With no colon in the key, the split yields one entry and reading brandParams[1] throws.
	brandParams = brandKey.split(":");
	title = brandTitle;
	// Before onCreate, dataModel is null and only the fields are stored. Afterwards the old list
	// is cleared, the new parameters are set and a request is sent at once.
	if ((dataModel != null) && ((dataModel instanceof NiceListModel))) {
	    dataModel.clearList();
	    ((NiceListModel) dataModel).setParams(brandParams[0],
		    brandParams[1]);
	    ModelMsgCenter.getInstance().sendNow(context, dataModel);
	}
	// titleText exists only after onCreateView has run.
	if (titleText != null)
	    titleText.setText(title);
    }

    @Override
    public final void onClick(View view) {
	int i = view.getId();
	getActivity();
	switch (i) {
	// Each button acts only when it would change the mode, so repeated taps on the active button
	// do nothing. The flag flips after the adapter swap.
	case R.id.big_pic:
	    if (isBigPicMode) {
		listView.a(bigAdapter);
		bigAdapter.notifyDataSetChanged();
		isBigPicMode ^= true;
		bigPicButton.setImageResource(R.drawable.icon_bigpic_hl);
		smallPicButton.setImageResource(R.drawable.icon_smallpic);
		com.baidu.mobstat.b_2.b(context, "BrandClass", "BigPV");
	    }
	    break;
	case R.id.small_pic:
	    if (!isBigPicMode) {
		listView.a(smallAdapter);
		smallAdapter.notifyDataSetChanged();
		isBigPicMode ^= true;
		bigPicButton.setImageResource(R.drawable.icon_bigpic);
		smallPicButton.setImageResource(R.drawable.icon_smallpic_hl);
		com.baidu.mobstat.b_2.b(context, "BrandClass", "SmallPV");
	    }
	    break;
	default:
	    break;
	}
    }
}
