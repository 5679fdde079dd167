/*
 * A TextView whose height is set on every setText to either one line's height or the measured
 * height of the whole text, depending on state. Both heights come from
 * CommonUtils.measureTextHeight.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.beautyhunting.util.CommonUtils;

/**
 * 可展开的TextView，
 * 根据状态使用单行高度或全文高度
 */
public class ExpandableTextView extends TextView
{
	int fullHeight = 0;
	int lineHeight = 0;
	int state = 1;
	long lastUpdate = 0;
	Handler handler = new AnimationHandler(this);
	
	public ExpandableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	final void measureHeights()
	{
		// Both heights are measured against the full screen width, not this view's own width.
		int width = getResources().getDisplayMetrics().widthPixels;
		fullHeight = CommonUtils.measureTextHeight(getContext(),
			getText().toString(), (int)getTextSize(), width);
		lineHeight = CommonUtils.measureTextHeight(getContext(),
			"H", (int)getTextSize(), width);
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		super.setText(text, type);
		measureHeights();
		ViewGroup.LayoutParams params = getLayoutParams();
		// 4、2为过渡状态，直接落到1（单行）、3（全文）
		switch (state)
		{
			// Case 4 falls through into 1, and case 2 into 3. Any other state leaves the layout
			// height unchanged.
			case 4:
				state = 1;
			case 1:
				params.height = lineHeight;
				setLayoutParams(params);
				break;
			case 2:
				state = 3;
			case 3:
				params.height = fullHeight;
				setLayoutParams(params);
				break;
		}
	}
}
