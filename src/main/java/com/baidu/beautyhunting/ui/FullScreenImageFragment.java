/*
 * Full-screen photo pager built on the list fragment base. A caller gives it a model, a start
 * index and a swipe flag through setData. reloadIfNeeded then takes over the model's handler,
 * creates the pager adapter and moves to currentIndex. PhotoPageChangeListener,
 * PhotoGestureListener and PhotoTouchListener read and write this fragment's package-visible
 * fields directly. Model callbacks redraw the pager and re-enable the right button, and onStop
 * returns the saved handler to the model.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BaseListModel;
import com.baidu.beautyhunting.model.ChatRoomListModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class FullScreenImageFragment extends BaseListFragment implements
		View.OnClickListener {

	public FullScreenImageFragment() {
		super(false);
	}

	/**
	 * Pager index of the shown photo; onClick and the single-tap handler use currentIndex - 1 as
	 * the model position.
	 */
	int currentIndex;
	/**
	 * The model's handler from before reloadIfNeeded swapped in this fragment's handler; onStop
	 * swaps it back.
	 */
	private Handler handler2;
	ImagePagerAdapter2 pagerAdapter;
	ViewPager pager;
	Button rightButton;
	GestureDetector gestureDetector;
	/**
	 * When false, PhotoPageChangeListener ignores page changes and currentIndex stays as setData
	 * left it.
	 */
	boolean pageChangeEnabled = true;
	ImageLoader imageLoader3 = ImageLoader.getInstance();

	private GestureDetector.SimpleOnGestureListener gestureListener = new PhotoGestureListener(
			this);
	View.OnTouchListener touchListener = new PhotoTouchListener(this);

	@Override
	public final void onTabSelected() {
		final FragmentActivity activity = getActivity();
		if (activity instanceof BeautyHunting) {
			final BeautyHunting beautyHunting = (BeautyHunting) activity;
			beautyHunting.selectPage(getTabIndex(), currentIndex);
		}
	}

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_FULL_SCREEN_IMAGE;
	}

	@Override
	public final void refreshData() {
		if (pager != null) {
			int count = pager.getChildCount();
			for (int i = 0; i < count; i++) {
				// Every pager child is cast to ImageView, so the adapter may only add ImageViews
				// as pages.
				ImageView child = (ImageView) pager.getChildAt(i);
				child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				child.setImageResource(R.drawable.default_image);
			}

		}

	}

	@Override
	public final void markNeedsReload() {
		needsReload = false;
	}

	@Override
	protected final void reloadIfNeeded() {
		// swapHandler returns the handler it replaced. That handler is kept only when it differs
		// from ours, so a second reload cannot overwrite the saved one with this fragment's own
		// handler.
		Handler previous = dataModel.swapHandler(handler);
		if (previous != handler) {
			handler2 = previous;
		}
		if (pagerAdapter == null) {
			pagerAdapter = new ImagePagerAdapter2(this);
			if (pager != null) {
				pager.setAdapter(pagerAdapter);
			}
		}

		if (pager != null) {
			pager.setCurrentItem(currentIndex);
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onLoadDone() {
		setLoadingVisible(false);
		setLoadingMore(false);
		// With no more data and currentIndex equal to the count, for example 5 of 5, the pager
		// steps back to page 4.
		if (!dataModel.hasMoreData() && currentIndex == dataModel.getCount()) {
			pager.setCurrentItem(currentIndex - 1);
			rightButton.setClickable(true);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		View view = null;
		if (container != null) {

			// Views, listeners and the gesture detector are set up only on the first inflate;
			// later calls reuse rootContainer.
			if (rootContainer == null) {
				rootContainer = (ViewGroup) inflater.inflate(
						R.layout.full_screen_image, null, false);

				pager = (ViewPager) rootContainer
						.findViewById(R.id.full_photo_pager);

				rightButton = (Button) rootContainer
						.findViewById(R.id.title_button_right);
				rightButton.setOnClickListener(this);

				pager.setPageMargin(CommonUtils.dpToPx(context, 4.0F));
				pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
				gestureDetector = new GestureDetector(context, gestureListener);

			}

			view = super.onCreateView(inflater, container, savedState);
		}

		return view;
	}

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		showLoading = false;
		needsReload = false;
	}

	/**
	 * Only stores the values; the pager moves to curIndex the next time reloadIfNeeded calls
	 * setCurrentItem.
	 */
	public final void setData(final BaseListModel<?, ?> model,
			final int curIndex, final boolean pageChangeEnabled) {
		dataModel = model;
		currentIndex = curIndex;
		this.pageChangeEnabled = pageChangeEnabled;

	}

	@Override
	public final void onItemUpdated(final Object item) {
	}

	@Override
	public final void onLoaded(final boolean success, final Object obj) {
		pagerAdapter.notifyDataSetChanged();
		rightButton.setClickable(true);

		if (!dataModel.hasMoreData() && currentIndex == dataModel.getCount()) {
			pager.setCurrentItem(currentIndex - 1);
			rightButton.setClickable(true);
		}
	}

	@Override
	public final void onItemChanged(final Object item) {

	}

	@Override
	public final void onRefreshed(final Object item) {

	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.title_button_right:

			// A ChatRoomListModel sends its keyword with action 102; any other model sends its
			// item at currentIndex - 1.
			if (dataModel instanceof ChatRoomListModel) {
				actionDispatcher.onAction(
						102, 0, null,
						((ChatRoomListModel) dataModel).getKeyword());
			} else {
				actionDispatcher.onAction(
						102, 0, null,
						dataModel.getItem(currentIndex - 1));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// handler2 is set only when reloadIfNeeded replaced a different handler, so a model that
		// already used ours is left unchanged.
		if (handler2 != null) {

			dataModel.swapHandler(handler2);

		}

	}
}
