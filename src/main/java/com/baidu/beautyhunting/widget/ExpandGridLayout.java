/*
 * Inflates R.layout.expand_grid into this LinearLayout and keeps its inner container; the other
 * fields keep their defaults here.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.R;

/**
 * 可展开的网格布局
 */
public class ExpandGridLayout extends LinearLayout
{
	private Context context;
	/**
	 * Static, so it is shared by every instance and rewritten by each constructor call.
	 */
	private static int layoutId;
	private int columns = 6;
	private LinearLayout container = null;
	private EmptyBase adapter = null;
	private boolean expanded = false;
	
	public ExpandGridLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.expand_grid, this);
		container = (LinearLayout)rootView.findViewById(R.id.expand_grid_container);
		layoutId = R.layout.expand_grid;
	}
}
