/*
 * Extends the pull-to-refresh list so that every adapter set on it is wrapped in a
 * SlideAdapterWrapper, and sends item clicks to the inner refreshable ListView.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class SlideExpandableListView extends PullToRefreshListView {

    /**
     * Null until setAdapter is first called; each call replaces it with a new wrapper.
     */
    private SlideAdapterWrapper expandableAdapter;
    
    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs); 
    }

    public SlideAdapterWrapper getExpandableAdapter() { 
        return this.expandableAdapter;
    }

    @Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Item clicks are registered on the inner ListView returned by getRefreshableView.
		ListView listView = this.getRefreshableView();
		listView.setOnItemClickListener(listener);
	}
    
    @Override
	public void setAdapter(ListAdapter listAdapter) {
    	this.expandableAdapter = new SlideAdapterWrapper(listAdapter);
        super.setAdapter(expandableAdapter);
    }
    
}
