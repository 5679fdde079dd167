/*
 * Find page: a banner, up to six recommended brand avatars, a category grid and entry images for
 * new, hot and recommended lists, all filled from one NiceFindModel result. onCreateView builds
 * the widgets once, and onItemUpdated stores that result in findInfo, which the grid adapter and
 * the banner callback onItemClick then read. Banner auto-scroll starts in onResume and stops in
 * onPause; the two sliding-menu listeners registered in onResume stop and restart it in between.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.ImageUrlCache;
import com.baidu.beautyhunting.model.NiceFindModel;
import com.baidu.beautyhunting.model.json.JSONNiceFindInfo;
import com.baidu.beautyhunting.widget.BannerItemListener;
import com.baidu.beautyhunting.widget.CustGridView;
import com.baidu.beautyhunting.widget.LightBanner;

public final class NiceFindFragment extends BaseListFragment implements BannerItemListener {
	private TextView searchButton;
	private View searchKeywordView;
	private ImageView newBrandView;
	private ImageView hotBrandView;
	private ImageView recommendedBrandView;
	private CustGridView gridView;
	LightBanner bannerView;
	/**
	 * Six fixed avatar and name slots; onItemUpdated never fills more than six.
	 */
	private ImageView[] avatarViews = new ImageView[6];
	private TextView[] nameViews = new TextView[6];
	/**
	 * Null until the first onItemUpdated; recAdapter reports no cells while it is null.
	 */
	public JSONNiceFindInfo findInfo = null;
	/**
	 * Registered on the sliding menu in onResume; they stop and restart banner auto-scroll.
	 */
	public com.slidingmenu.lib.o menuOpenListener = new MenuOpenListener(this);
	public com.slidingmenu.lib.m menuCloseListener = new MenuCloseListener(this);
	
	public BaseAdapter recAdapter = new NiceFindClassAdapter(this);
	
	public NiceFindFragment() {
	}

	@Override
	public final int getPageType() {
		return BeautyHunting.PAGE_NICE_FIND;
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		// Built once and kept in rootContainer, so later calls reuse the same widgets and
		// listeners.
		if (rootContainer == null) {
			rootContainer = (ViewGroup) inflater.inflate(
					R.layout.nice_find, null, false);
			ImageButton back = (ImageButton) rootContainer
					.findViewById(R.id.title_button_left);
			back.setOnClickListener(new MenuClickListener(this));

			((TextView) rootContainer.findViewById(R.id.title_text)).setText("发现");

			rootContainer.findViewById(R.id.title_button_right).setVisibility(
					View.INVISIBLE);

			rootContainer.findViewById(R.id.title_button_extra).setVisibility(
					View.INVISIBLE);

			this.avatarViews[0] = (ImageView) rootContainer.findViewById(R.id.avatar0);
			this.avatarViews[1] = (ImageView) rootContainer.findViewById(R.id.avatar1);
			this.avatarViews[2] = (ImageView) rootContainer.findViewById(R.id.avatar2);
			this.avatarViews[3] = (ImageView) rootContainer.findViewById(R.id.avatar3);
			this.avatarViews[4] = (ImageView) rootContainer.findViewById(R.id.avatar4);
			this.avatarViews[5] = (ImageView) rootContainer.findViewById(R.id.avatar5);
			
			this.nameViews[0] = (TextView)rootContainer.findViewById(R.id.name0);
			this.nameViews[1] = (TextView)rootContainer.findViewById(R.id.name1);
			this.nameViews[2] = (TextView)rootContainer.findViewById(R.id.name2);
			this.nameViews[3] = (TextView)rootContainer.findViewById(R.id.name3);
			this.nameViews[4] = (TextView)rootContainer.findViewById(R.id.name4);
			this.nameViews[5] = (TextView)rootContainer.findViewById(R.id.name5);
			
			gridView = (CustGridView)rootContainer.findViewById(R.id.find_nice_grid2);
			// The grid gets its adapter before any data; it shows nothing until onItemUpdated
			// calls notifyDataSetChanged.
			gridView.setAdapter(recAdapter);
			bannerView = (LightBanner) rootContainer.findViewById(R.id.banner);

			this.newBrandView = (ImageView) rootContainer
					.findViewById(R.id.brand_new);
			this.hotBrandView = (ImageView) rootContainer
					.findViewById(R.id.brand_hot);
			this.recommendedBrandView = (ImageView) rootContainer
					.findViewById(R.id.brand_recommended);

			this.newBrandView.setOnClickListener(new NewBrandClickListener(this));
			this.hotBrandView.setOnClickListener(new HotClickListener(this));
			this.recommendedBrandView
					.setOnClickListener(new RecommendClickListener(this));

			searchKeywordView = rootContainer.findViewById(R.id.search_keyword);
			searchKeywordView.setOnTouchListener(new ButtonTouchListener(this));

			searchButton = (TextView) rootContainer.findViewById(R.id.do_search);
			searchButton.setOnClickListener(new ButtonClickListener(this));
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created only when missing, so the model survives a repeated onCreate.
		if (itemModel == null) {
			itemModel = new NiceFindModel(context, handler);
		}
	}

	@Override
	public final void onItemUpdated(Object obj) { 
		findInfo = (JSONNiceFindInfo) obj;
		// A null result only clears findInfo; the widgets keep what they showed.
		if(findInfo != null){

			// An empty banner list hides the banner; otherwise it receives the items with this
			// fragment as the listener, which reaches onItemClick.
			if(findInfo.getBannerInfo().size() == 0){
				bannerView.setVisibility(View.GONE);
			}else{
				bannerView.setVisibility(View.VISIBLE);
				bannerView.setItems(findInfo.getBannerInfo(), this);
			}
			// Each avatar is a third of the screen wide and 5 pixels shorter: a 1080-pixel screen
			// gives 360 by 355, and images are requested 360 wide. One LayoutParams object is
			// shared by all six avatars.
			int size = this.screenWidth / 3;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size,size-5);
			
			// Bounded by both datanum and the six slots: datanum 4 fills slots 0 to 3 and leaves
			// slots 4 and 5 as they were.
			for(int i = 0;i<findInfo.getRecBrand().datanum&&i<6;i++){
				this.avatarViews[i].setLayoutParams(lp);
				String url = ImageUrlCache.getInstance().getWidthUrl(findInfo.getRecBrand().data.get(i).pic.contsign, size);
				this.imageLoader.displayImage(url, this.avatarViews[i],this.headOptions,this.headFolder);
				this.nameViews[i].setText(findInfo.getRecBrand().data.get(i).cname);
				// These three tags are what BrandItemClickListener reads: the "brand:<id>" string,
				// the name, and the index.
				avatarViews[i].setTag(R.id.tag_first, "brand:" + findInfo.rec_brand.data.get(i).brand_id);
				avatarViews[i].setTag(R.id.tag_second, findInfo.rec_brand.data.get(i).cname);
				avatarViews[i].setTag(R.id.tag_third, Integer.valueOf(i));
				avatarViews[i].setOnClickListener(new BrandItemClickListener(this));
			}
			
			recAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public final void onRefreshed(Object obj) {
	}

	@Override
	public final void onLoaded(boolean hasNew, Object obj) {
	}

	@Override
	public final void onItemChanged(Object obj) {
	}

	@Override
	public final void onItemClick(String strTitle, String strID) {
		// Opens a list for each banner entry whose name ends strID, using that entry's type,
		// reqtype and name; when getSlidingMenu().d() is true it calls c() and returns instead. A
		// null strID matches nothing.
		for(int i = 0;i < this.findInfo.getBannerInfo().size();i++){
			if(strID != null && strID.endsWith(this.findInfo.banner.data.get(i).name)){
				FragmentActivity activity = getActivity();
				if(activity != null){
					BeautyHunting ac = (BeautyHunting)activity;
					if(ac.getSlidingMenu().d()){
						ac.getSlidingMenu().c();
						return;
					}
					ac.openListPage(this.findInfo.banner.data.get(i).type, 
							this.findInfo.banner.data.get(i).reqtype, this.findInfo.banner.data.get(i).name,
							new String[1]);
				}
			}
		}
	}
	
	@Override
	public final void onResume(){
		super.onResume();
		// Casting a null activity is allowed, so the null check below still guards the detached
		// case.
		BeautyHunting activity = (BeautyHunting)getActivity();
		if (activity != null) {
			BeautyHunting ac = activity;
			// Both menu listeners are handed to getSlidingMenu().a() on every resume.
			ac.getSlidingMenu().a(menuOpenListener);
			ac.getSlidingMenu().a(menuCloseListener);
			
			// bannerView stays null until onCreateView has run.
			if(bannerView != null){
				bannerView.startAutoScroll();
			}
		}
	}

	@Override
	public final void onPause(){
		super.onPause();
		
		// Auto-scroll stops whenever the page pauses; onResume restarts it.
		if(bannerView != null){
			bannerView.stopAutoScroll();
		}
		
	}
}
