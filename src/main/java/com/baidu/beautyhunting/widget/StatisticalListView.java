/*
 * A ListView that records a start timestamp from TimeUtil.now() and a zeroed last-draw time when
 * it is built; drawing is left to ListView.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baidu.beautyhunting.util.TimeUtil;

public class StatisticalListView extends ListView{
	private long lastDrawTime = 0;
	private long startTime = 0;
	public StatisticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastDrawTime = 0;
		startTime = TimeUtil.now();
	}

	public StatisticalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
		lastDrawTime = 0;
		startTime = TimeUtil.now();
	}

	@Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
