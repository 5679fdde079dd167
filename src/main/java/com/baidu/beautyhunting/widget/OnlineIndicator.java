/*
 * Inflates either a big or a small online indicator layout and keeps a reference to its icon. The
 * choice comes from the boolean at index 0 of Styleable.badgeAttrs in the view's XML attributes.
 * Both constructors take attributes, so the view is built from layout inflation or with explicit
 * attributes.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.Styleable;

public class OnlineIndicator extends RelativeLayout { 
	Context context;
	ImageView onlineIcon;
	/**
	 * Defaults to false, so the small layout is used unless the attribute is set.
	 */
	Boolean big = false;
	public OnlineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
 
	public OnlineIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
 
		this.context = context;
		if (this.context != null && attrs != null) {
			TypedArray array = null;
			// An exception while reading the attributes is swallowed and leaves big at false.
			try {
				array = this.context.obtainStyledAttributes(attrs,
						Styleable.badgeAttrs);
				big =  array.getBoolean(0, false); 
			} catch (Exception e) {
			} finally { 
				// array一定要回收， 回收后就不能再使用array变量。
				if (array != null) {
					array.recycle();
				}
			}
		}
		
		// With a null context nothing is inflated and onlineIcon stays null.
		if(this.context != null){
			if(big)
				LayoutInflater.from(context).inflate(R.layout.online_indicator_view_big, this, true);
			else
				LayoutInflater.from(context).inflate(R.layout.online_indicator_view_small, this, true);
			
			onlineIcon = (ImageView) findViewById(R.id.iv_anchor_online); 
		}
		
	}

	public final static String TAG = OnlineIndicator.class.getSimpleName();

	
}
