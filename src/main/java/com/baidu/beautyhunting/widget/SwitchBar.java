/*
 * A LinearLayout that inflates the switch_bar layout into itself and sends clicks on its four
 * switch text views to one shared SwitchClickListener built with this bar. Each constructor runs
 * initViews.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

public class SwitchBar extends LinearLayout {

	private TextView firstSwitch, secondSwitch, thirdSwitch, fourthSwitch;

	public static final String TAG = SwitchBar.class.getSimpleName();

	public SwitchBar(Context context) {
		super(context);
		initViews(context);
	}

	public SwitchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SwitchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Because attachToRoot is true, the inflated children join this bar and the returned view
		// is the bar itself.
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.switch_bar,
				this, true);

		firstSwitch = (TextView) layout.findViewById(R.id.switch1);
		firstSwitch.setOnClickListener(clickListener);
		secondSwitch = (TextView) layout.findViewById(R.id.switch2);
		secondSwitch.setOnClickListener(clickListener);
		thirdSwitch = (TextView) layout.findViewById(R.id.switch3);
		thirdSwitch.setOnClickListener(clickListener);
		fourthSwitch = (TextView) layout.findViewById(R.id.switch4);
		fourthSwitch.setOnClickListener(clickListener);

	}

	@Override
	public void onDetachedFromWindow() {
		// Stops any running animation before the view leaves the window.
		clearAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * Package-visible; this class never assigns it.
	 */
	SwitchListener switchListener;

	/**
	 * Field initializers run before the constructor body, so this listener exists when initViews
	 * attaches it.
	 */
	private OnClickListener clickListener = new SwitchClickListener(this);
}
