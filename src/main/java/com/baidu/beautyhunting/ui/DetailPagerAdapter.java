/*
 * Supplies ViewPager pages, each a ListView driven by a PhotoDetailAdapter. With
 * fragment.hasPlaceholder false there is a single page for the item at fragment.initialIndex.
 * Otherwise page 0 is a First placeholder, pages 1 to n show data items 0 to n-1, and page n+1
 * shows Loading or Last depending on dataModel.hasMore(). Photo pages reuse ListViews from
 * viewCache and rebind their adapters. fragment.currentList marks the page that was refreshed and
 * had its models saved, and destroyItem clears it so a later page can take its place.
 */
package com.baidu.beautyhunting.ui;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ListView;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.PhotoDetailModel;
import com.baidu.beautyhunting.model.PhotoReplyListModel;
import com.baidu.beautyhunting.widget.ViewRecycler;

import java.util.ArrayList;

/**
 * 详情页ViewPager的适配器
 */
public final class DetailPagerAdapter extends PagerAdapter {
    /**
     * ListView缓存
     */
    private ViewRecycler<ListView> viewCache = new ViewRecycler<ListView>();
    final PhotoFlowFragment fragment;
    
    /**
     * 构造函数
     */
    public DetailPagerAdapter(PhotoFlowFragment fragment) {
        this.fragment = fragment;
    }
    
    // 页数：多页模式下为数据项数加首尾两页，否则只有一页
    @Override
    public final int getCount() {
        // Example: with placeholders and 5 data items this returns 7, with pages 0 and 6 as
        // placeholders; without placeholders it returns 1 whatever the item count.
        return fragment.hasPlaceholder ?  (fragment.dataModel.getCount() + 2) : 1;
    }
    
    // 创建页面
    @Override
    public final Object instantiateItem(View container, int position) {
        
        ListView detailView = null;
        
        if (!fragment.hasPlaceholder) {
            int currentIndex = fragment.initialIndex;
            // 单页模式下以选中项代替页码
            position = currentIndex;
            fragment.currentIndex = fragment.initialIndex;
            DisplayItem photo = this.fragment.dataModel.getItem(currentIndex);
            String photoId = photo.getMid();
            // Fresh reply and detail models are built on every call, even when a cached ListView
            // is reused below.
            PhotoReplyListModel replyModel = new PhotoReplyListModel(fragment.context,fragment.handler,photoId);
            PhotoDetailModel detailModel = new PhotoDetailModel(fragment.context,fragment.handler,photoId);            
            
            // 创建View
            detailView = viewCache.obtain(position);
            PhotoDetailAdapter detail;
            if (null == detailView) {
                detailView = new ListView(fragment.context);
                detailView.setDividerHeight(2);
                detailView.setDivider(fragment.context.getResources().getDrawable(R.drawable.list_line));
                detail = new PhotoDetailAdapter(
                        fragment, replyModel, detailModel, photo, currentIndex, fragment.context);
                detailView.setAdapter(detail);
                detailView.setOnScrollListener(detail.touchHelper);
            } else {
                // A reused ListView keeps its PhotoDetailAdapter, and bind points that adapter at
                // the new models, photo and index instead of a new adapter being built.
                detail = (PhotoDetailAdapter)detailView.getAdapter();
                detail.bind(replyModel, detailModel, photo, currentIndex, fragment.context);
            }
            
            // Only the first page created while currentDetailView is null becomes current and is
            // refreshed and loaded.
            if (null == fragment.currentList) {
                fragment.currentList = detailView;
                detail.refresh();
                PhotoDetailAdapter.saveModels(detail);
            }
        } else if (position == 0) {
            detailView = new ListView(fragment.context);
            detailView.setDividerHeight(2);
            detailView.setDivider(fragment.context.getResources().getDrawable(R.drawable.list_line));
            detailView.setAdapter(new PhotoDetailAdapter(fragment, LoadState.First));
        } else if (position < fragment.dataModel.getCount() + 1) {
            
            // Page 1 maps to data item 0 because page 0 is the leading placeholder.
            int currentIndex = position - 1;
            DisplayItem photo = this.fragment.dataModel.getItem(currentIndex);
            String photoId = photo.getMid();
            PhotoReplyListModel replyModel = new PhotoReplyListModel(fragment.context,fragment.handler,photoId);
            PhotoDetailModel detailModel = new PhotoDetailModel(fragment.context,fragment.handler,photoId);             
            
            // 创建View
            detailView = viewCache.obtain(position);
            PhotoDetailAdapter detail;
            if (null == detailView) {
                detailView = new ListView(fragment.context);
                detail = new PhotoDetailAdapter(
                        fragment, replyModel, detailModel, photo, currentIndex, fragment.context);
                detailView.setAdapter(detail);
                detailView.setOnScrollListener(detail.touchHelper);
            } else {
                detail = (PhotoDetailAdapter)detailView.getAdapter();
                detail.bind(replyModel, detailModel, photo, currentIndex, fragment.context);
            }
            
            // Here a page becomes current only if currentList is empty and also
            // fragment.currentIndex equals this pager position.
            if (null == fragment.currentList && fragment.currentIndex == position) {
                fragment.currentList = detailView;
                detail.refresh();
                PhotoDetailAdapter.saveModels(detail);
            }  
        } else {
            detailView = new ListView(fragment.context);
            // The trailing page shows Loading while the model reports more data, and Last once it
            // reports none.
            if (fragment.dataModel.hasMore()) {
                detailView.setAdapter(new PhotoDetailAdapter(fragment, LoadState.Loading));
            } else {
                detailView.setAdapter(new PhotoDetailAdapter(fragment, LoadState.Last));                
            }
        }
        // The tag records the position used above, which in single-page mode is initialIndex
        // rather than the pager position.
        detailView.setTag(position);
        ((ViewPager)container).addView(detailView);
        
        return detailView;
    }
    
    // 销毁页面
    @Override
    public final void destroyItem(View container, int position, Object object) {
        
        // 回收ImageView
        ArrayList<View> imageViews = new ArrayList<View>();
        ListView detailView = (ListView)object;
        // reclaimViews moves the ListView's child views into the list, so recycleImages can
        // process them before the ListView is detached.
        detailView.reclaimViews(imageViews);
        PhotoFlowFragment.recycleImages(imageViews);
        
        // 移除View
        ((ViewPager)container).removeView(detailView);
        
        // 回收其他相关联的资源
        PhotoDetailAdapter detailAdapter = (PhotoDetailAdapter)detailView.getAdapter();
        // Only the current page releases its adapter data and clears currentList, which lets the
        // next instantiateItem choose a new current page.
        if (fragment.currentList == detailView) {
            detailAdapter.releaseData();
            fragment.currentList = null;
        }

        // Pages whose adapter reports isHeaderOnly are dropped rather than returned to viewCache.
        if (!detailAdapter.isHeaderOnly) {
            viewCache.recycle(detailView);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ListView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the ViewPager destroys
        // every page and instantiates them again.
        return -2;
    }
}
