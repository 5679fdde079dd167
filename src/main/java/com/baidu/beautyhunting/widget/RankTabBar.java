/*
 * Shows a two-tab switch bar that can slide in and out by its own height. Both tabs share one
 * click listener, a TabClickHandler bound to this bar, and setSelectedTab moves the highlight
 * background between them. slideIn and slideOut each build one SlideAnimation on first use and
 * reuse it after that, wrapping the caller's listener in SlideInListener or SlideOutListener.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.R;

public class RankTabBar  extends LinearLayout {

	private TextView tab1;
	private TextView tab2;


	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it to the tabs.
	 */
	private View.OnClickListener tabClickListener = new TabClickHandler(this);
	TabSelectListener tabChangeListener; 
	
	public RankTabBar(Context context) {
		super(context);
		init(context);
	}
	
	public RankTabBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public RankTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs);
		init(context);
	}	
	
	private void init(Context context) {
		ViewGroup tabBar=(ViewGroup)LayoutInflater.from(context).inflate( R.layout.rank_tab_bar , this, true);
	
		tab1=(TextView)tabBar.findViewById(R.id.switch1);
		tab1.setOnClickListener(tabClickListener);

		tab2=(TextView)tabBar.findViewById(R.id.switch2);
		tab2.setOnClickListener(tabClickListener);

	}

	public final void setSelectedTab(int tabId) {

		// Only 1 and 2 are handled; any other id leaves both backgrounds as they are.
		switch(tabId) {
		case 1:
			tab1.setBackgroundResource(R.drawable.titlebar_btn);
			tab2.setBackgroundResource(R.drawable.transparent);
			break;
		case 2:
			tab1.setBackgroundResource(R.drawable.transparent);
			tab2.setBackgroundResource(R.drawable.titlebar_btn);
			break;
		default:
			break;
		}
	}
	

	private SlideAnimation slideInAnimation;
	public final void slideIn(Animation.AnimationListener listener) {
		// The slide distance is the switch_bar_height dimension, in pixels.
		int tabBarHeight=	getContext().getResources().getDimensionPixelSize(R.dimen.switch_bar_height);
		// The animation and its listener wrapper are built only on the first call, so a different
		// listener passed later is not used.
		if(slideInAnimation  == null)
		{
			slideInAnimation =new SlideAnimation(this, tabBarHeight , 1);
			slideInAnimation.setDuration(300L);
			slideInAnimation.setAnimationListener(new SlideInListener(this ,  listener));
		}
		// A slide-out left the bar GONE, and a GONE bar would never run the slide-in.
		this.setVisibility(View.VISIBLE);
		this.startAnimation( slideInAnimation);
	}

	private SlideAnimation slideOutAnimation;
	@Override
	public void onDetachedFromWindow() { 
		// Clears any slide still in progress before the view leaves the window.
		this.clearAnimation();
		super.onDetachedFromWindow(); 
	}
	public final void setOnTabChangeListener(TabSelectListener listener) {
		this.tabChangeListener = listener;
	}
	
	public final void slideOut(Animation.AnimationListener  listener) {
		
		int tabBarHeight=	getContext().getResources().getDimensionPixelSize(R.dimen.switch_bar_height);
		// As with slideIn, the listener passed on the first call is the one kept for every later
		// slide-out.
		if(slideOutAnimation  == null)
		{
			slideOutAnimation =new SlideAnimation(this, tabBarHeight  , 0);			
			slideOutAnimation.setDuration(300L); 
			slideOutAnimation.setAnimationListener( new SlideOutListener(this, listener) );
		}		
		this.startAnimation(slideOutAnimation);
	}
	
	public final static String TAG = RankTabBar.class.getSimpleName();

	
}
