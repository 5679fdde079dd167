/*
 * Shows one category's regions as a pull-to-refresh grid three cells wide, with a back button in
 * the title bar. updateQuery stores category, subcategory and title; onCreate builds a
 * RegionListModel from the first two and computes columnWidth, and onCreateView shows the title.
 * RegionAdapter and RegionItemClickListener read dataModel and columnWidth from this fragment.
 * Load and refresh results come back through onLoaded and onRefreshed, which notify the adapter
 * and clear the loading state.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.RegionListModel;
import com.baidu.beautyhunting.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 按照一行显示3个图片的方式来进行展示
 */
public final class RegionListFragment extends QuietFragment implements View.OnClickListener {
    private BaseAdapter adapter = new RegionAdapter(this);
    private PullToRefreshGridView gridView;
    /**
     * Pixel width of one square cell, set in onCreate and read by RegionAdapter.
     */
    int columnWidth;
    private String category;
    private String subCategory;
    private String title;//这个是分类的名称
    

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.BaseFragment#getPageType()
     */
    @Override
    public int getPageType() {
        return BeautyHunting.PAGE_REGION_LIST;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            // The grid, title and buttons are set up only on the first view creation; later calls
            // reuse rootContainer, so a title changed afterwards is not shown.
            if (rootContainer == null) {
                rootContainer = (ViewGroup) inflater.inflate(R.layout.region_list_frame, null, false);

                if (gridView == null) {
                    gridView =
                            (PullToRefreshGridView) rootContainer.findViewById(R.id.star_gridlist);
                    gridView.a(adapter);
                    gridView.a(refreshListener);
                    gridView.a(gridRefreshListener);
                    // Cells are spaced 3 dp apart in both directions.
                    gridView.k().setHorizontalSpacing(CommonUtils.dpToPx(
                            context, 3.0F));
                    gridView.k().setVerticalSpacing(CommonUtils.dpToPx(
                            context, 3.0F));
                    gridView.a(new RegionItemClickListener(this));
                    gridView.a(gridViewRefresher);
                    gridView.a(imageLoaderHelper);
                }
                ((TextView) rootContainer.findViewById(R.id.title_text)).setText(title);
                ImageButton button = (ImageButton) rootContainer.findViewById(R.id.title_button_left);
                button.setImageResource(R.drawable.back_btn_selector);
                button.setOnClickListener(this);
                rootContainer.findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created once, with whatever category and subcategory updateQuery stored; if
        // updateQuery runs later, it sets the new params on this same model.
        if (dataModel == null) {
            dataModel = new RegionListModel(context, handler);
            // 设置模型的参数
            ((RegionListModel) dataModel).setParams(category, subCategory);
            // Three columns share the screen width less 12 dp; e.g. a 1080 px screen where 12 dp
            // converts to 36 px gives (1080 - 36) / 3 = 348 px.
            columnWidth = (CommonUtils
                    .getScreenWidth(context) - CommonUtils.dpToPx(context,
                    12.0F)) / 3;
        }
    }


    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.BaseFragment#onLoaded(boolean,
     * java.lang.Object)
     */
    @Override
    public void onLoaded(boolean loadMore, Object data) {
        adapter.notifyDataSetChanged();
        // Ends the load-more state once the new rows are shown.
        setLoadingMore(false);
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.BaseFragment#onRefreshed(java.lang.Object)
     */
    @Override
    public void onRefreshed(Object data) {
        gridView.q();
        adapter.notifyDataSetChanged();
        // Hides the loading view once the refreshed rows are shown.
        setLoadingVisible(false);
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.BaseFragment#onErrorResult(java.lang.Object)
     */
    @Override
    public void onErrorResult(Object errMsg) {
        super.onErrorResult(errMsg);
        gridView.q();
    }

    public void updateQuery(String category, String subCategory, String title) {
        this.category = category;
        this.subCategory = subCategory;
        this.title = title;
        // Before the model exists, the values wait in the fields until onCreate reads them.
        if(dataModel != null){
            ((RegionListModel)dataModel).setParams(category, subCategory);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
       switch(v.getId()) {
       case R.id.title_button_left:
           // The left title button, given a back image in onCreateView, calls onTabSelected.
           onTabSelected();
           break;
       }
        
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.beautyhunting.ui.BaseFragment#refreshData()
     */
    @Override
    public void refreshData() {
    }

}
